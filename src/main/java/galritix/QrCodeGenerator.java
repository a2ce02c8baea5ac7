/*
 * Renders a string as a square QR code bitmap, sized by a dimension resource, with a 72 by 72
 * pixel logo drawn over its center. generate encodes with ZXing and then fills a pixel array:
 * points inside the centered logo rectangle copy logo pixels, and all other points are black for
 * set modules and transparent for unset ones.
 */
package galritix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class QrCodeGenerator {
    private String content;
    private Context context;

    public QrCodeGenerator(Context context, String content) {
        this.content = content;
        this.context = context;
    }

    private int getQrSize() {
        int resId = ResourceUtils.getDimenId(context, "ali_de_bd_qr_image_width");
        return (int) context.getResources().getDimension(resId);
    }

    /**
     * Scales the logo drawable to exactly 72 by 72 pixels, matching the logo rectangle in
     * generate.
     */
    private Bitmap loadLogo() {
        Bitmap srcBM = BitmapFactory.decodeResource(context.getResources(),
                ResourceUtils.getDrawableId(context, "icon_alipay_qr"));
        Matrix matrix = new Matrix();
        int width = 72;
        int height = 72;
        matrix.setScale(width / (float) srcBM.getWidth(), height / (float) srcBM.getHeight());
        return Bitmap.createBitmap(srcBM, 0, 0, srcBM.getWidth(), srcBM.getHeight(), matrix, false);
    }

    public Bitmap generate() throws WriterException {
        // Null content gives a null bitmap rather than an exception.
        if (null == content) {
            return null;
        }

        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Sets UTF-8 text, error correction level H (the highest QR level) and no quiet-zone
        // margin.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 0);

        BitMatrix matrix = null;
        try {
            int size = getQrSize();
            matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }

        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int LOGO_WIDTH = 72;
        int LOGO_HEIGHT = 72;

        int halfLogoWidth = LOGO_WIDTH / 2;
        int halfLogoHeight = LOGO_HEIGHT / 2;
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        // Rect.contains includes the left and top edges but not the right and bottom, so the area
        // is exactly 72 pixels wide. Example with width 300: halfWidth 150 gives x from 114 to
        // 185, which maps to logo columns 0 to 71.
        Rect logoAreaRect = new Rect(halfWidth - halfLogoWidth,
                halfHeight - halfLogoHeight,
                halfWidth + halfLogoWidth,
                halfHeight + halfLogoHeight);

        int[] pixels = new int[width * height];
        Bitmap logoBitmap = loadLogo();
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if (logoAreaRect.contains(x, y)) {
                    pixels[offset + x] = logoBitmap.getPixel(x - halfWidth + halfLogoWidth, y - halfHeight + halfLogoHeight);
                } else {
                    // Unset modules get fully transparent white, so whatever is behind the bitmap
                    // shows through.
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK
                            : 0x00FFFFFF;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

}
