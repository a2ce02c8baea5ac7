/*
 * Looks up resource ids by name and type in the running app's package. The typed getters all
 * delegate to getResourceId, and findStyleable reads a styleable array from the package's
 * R$styleable class by reflection.
 */
package galritix;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceUtils {
    public static int getId(Context context, String strValue) {
        return getResourceId(context, strValue, "id");
    }

    /**
     * Resources.getIdentifier returns 0 for an unknown name; -1 comes back only when the lookup
     * itself throws.
     */
    public static int getResourceId(Context context, String strValue,
                                    String resourceType) {
        int resId = -1;
        try {
            resId = context.getResources().getIdentifier(strValue,
                    resourceType, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static int getAnimId(Context context, String strValue) {
        return getResourceId(context, strValue, "anim");
    }

    public static int getColorId(Context context, String strValue) {
        return getResourceId(context, strValue, "color");
    }

    public static int getDimenId(Context context, String strValue) {
        return getResourceId(context, strValue, "dimen");
    }

    public static int getDrawableId(Context context, String strValue) {
        return getResourceId(context, strValue, "drawable");
    }

    public static int getLayoutId(Context context, String strValue) {
        return getResourceId(context, strValue, "layout");
    }

    public static int getStringId(Context context, String strValue) {
        return getResourceId(context, strValue, "string");
    }

    /**
     * Returns null for a null context. An unknown name gives id 0, for which Resources.getString
     * throws NotFoundException.
     */
    public static String getString(Context context, String strValue) {
        if (context == null) {
            return null;
        }
        return context.getResources().getString(getStringId(context, strValue));
    }

    public static int getStyleId(Context context, String strValue) {
        return getResourceId(context, strValue, "style");
    }

    public static int[] getStyleableAttrs(Context context, String attrString) {
        return findStyleable(context, attrString);
    }

    /**
     * Scans the public fields of the package's R$styleable class for an exact name match and
     * returns that field's int array. A missing class or field, or any other failure, gives null.
     */
    public static final int[] findStyleable(Context context, String styleableName) {
        try {
            Class<?> styleable = Class.forName(context.getPackageName() + ".R$styleable");
            for (Field field : styleable.getFields()) {
                if (field.getName().equals(styleableName)) {
                    return (int[]) field.get(null);
                }
            }
        } catch (Throwable e) {
            // styleable class or field not available
        }

        return null;
    }
}
