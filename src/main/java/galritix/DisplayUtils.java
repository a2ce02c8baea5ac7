package galritix;

/**
 * Converts a size to pixels with the shared context's scaledDensity, rounding to nearest; 26 at
 * 1.5 gives 39.
 */
public class DisplayUtils
{

    public DisplayUtils()
    {
    }

    public static int dpToPx(float value)
    {
        return (int)((ContextHolder.getContext().getResources().getDisplayMetrics().scaledDensity * value) + 0.5F);
    }
}
