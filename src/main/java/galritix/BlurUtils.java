/*
 * Produces a softened copy of a bitmap: blur shrinks it to 30% with filtering, then stackBlur runs
 * a separable, triangle-weighted blur of radius 18 over the RGB channels. stackBlur first makes a
 * horizontal pass over every row into separate red, green and blue arrays. It then makes a
 * vertical pass over every column that writes back into the pixel array and keeps each pixel's
 * original alpha. Both passes slide a circular window of windowSize entries and update running
 * sums, so each output pixel costs the same work whatever the radius.
 */
package galritix;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BlurUtils
{

    public BlurUtils()
    {
    }

    /**
     * Returns a new, smaller bitmap and leaves the input unchanged; for example, a 1000x600 input
     * is scaled to about 300x180 before blurring.
     */
    public static Bitmap blur(Bitmap bitmap)
    {
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        matrix.postScale(0.3F, 0.3F);
        // Passing false makes stackBlur work on a mutable copy of the scaled bitmap.
        return stackBlur(Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true), 18, false);
    }

    /**
     * Returns null when radius is below 1. Otherwise it returns the blurred bitmap, which is the
     * argument itself when reuseBitmap is true and otherwise a mutable copy in the input's config.
     */
    private static Bitmap stackBlur(Bitmap bitmap, int radius, boolean reuseBitmap)
    {
        Bitmap result;
        if (reuseBitmap)
        {
            result = bitmap;
        } else
        {
            result = bitmap.copy(bitmap.getConfig(), true);
        }
        if (radius < 1)
        {
            result = null;
        } else
        {
            int width = result.getWidth();
            int height = result.getHeight();
            int pixels[] = new int[width * height];
            result.getPixels(pixels, 0, width, 0, 0, width, height);
            int maxX = width - 1;
            int maxY = height - 1;
            int pixelCount = width * height;
            // windowSize counts the pixels under the kernel: radius 18 gives 37.
            int windowSize = radius + radius + 1;
            int reds[] = new int[pixelCount];
            int greens[] = new int[pixelCount];
            int blues[] = new int[pixelCount];
            int offsets[] = new int[Math.max(width, height)];
            int halfWindow = windowSize + 1 >> 1;
            // Triangle weights run 1, 2, ..., radius+1, ..., 2, 1 and sum to (radius+1)^2, so
            // divisor is that total: 361 for radius 18.
            int divisor = halfWindow * halfWindow;
            // Lookup table of sum/divisor. Every weighted sum is at most 255*divisor, which stays
            // below the table length of 256*divisor, so indexing by a sum stays in range.
            int divideTable[] = new int[divisor * 256];
            for (int k = 0; k < divisor * 256; k++)
            {
                divideTable[k] = k / divisor;
            }
            // Circular buffer of the windowSize pixels currently under the kernel, one red, green
            // and blue triple per slot; both passes reuse it.
            int stack[][] = new int[windowSize][3];
            int radiusPlusOne = radius + 1;
            int rowStart = 0;
            // index walks every pixel in row-major order during the horizontal pass, while
            // rowStart marks the first pixel of the current row.
            int index = 0;
            // horizontal pass: blurs each row into the separate channel arrays
            for (int y = 0; y < height; y++)
            {
                // Per row, the Sum values hold the weighted total, the Out values hold the left
                // half including the centre pixel, and the In values hold the right half. Sliding
                // one step subtracts Out and adds In, which lowers every left weight by one and
                // raises every right weight by one.
                int blueIn = 0;
                int redIn = 0;
                int blueOut = 0;
                int greenOut = 0;
                int redOut = 0;
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                int greenIn = 0;
                for (int offset = -radius; offset <= radius; offset++)
                {
                    // Offsets left of the row read its first pixel through the clamp to 0, and the
                    // clamp to maxX covers rows narrower than the radius, so the edges repeat
                    // their border pixels.
                    int pixel = pixels[Math.min(maxX, Math.max(offset, 0)) + index];
                    int entry[] = stack[offset + radius];
                    entry[0] = (0xff0000 & pixel) >> 16;
                    entry[1] = (0xff00 & pixel) >> 8;
                    entry[2] = pixel & 0xff;
                    // For radius 2 the five entries get weights 1, 2, 3, 2, 1.
                    int weight = radiusPlusOne - Math.abs(offset);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += weight * entry[2];
                    if (offset > 0)
                    {
                        redIn += entry[0];
                        greenIn += entry[1];
                        blueIn += entry[2];
                    } else
                    {
                        redOut += entry[0];
                        greenOut += entry[1];
                        blueOut += entry[2];
                    }
                }
                // stackPointer marks the slot holding the centre pixel; slot stackPointer - radius
                // (mod windowSize) holds the oldest, leftmost pixel.
                int stackPointer = radius;
                for (int x = 0; x < width; x++)
                {
                    // Writes the average of the window centred on x. Keeping the horizontal
                    // results in separate arrays leaves pixels intact, so the vertical pass can
                    // still read alpha from it.
                    reds[index] = divideTable[redSum];
                    greens[index] = divideTable[greenSum];
                    blues[index] = divideTable[blueSum];
                    redSum -= redOut;
                    greenSum -= greenOut;
                    blueSum -= blueOut;
                    // The leftmost entry leaves the window, so its slot is reused for the pixel
                    // entering on the right.
                    int entry[] = stack[(stackPointer - radius + windowSize) % windowSize];
                    redOut -= entry[0];
                    greenOut -= entry[1];
                    blueOut -= entry[2];
                    if (y == 0)
                    {
                        // The entering column, min(x + radius + 1, maxX), is the same for every
                        // row, so it is computed on row 0 and reused.
                        offsets[x] = Math.min(x + radius + 1, maxX);
                    }
                    int pixel = pixels[offsets[x] + rowStart];
                    entry[0] = (0xff0000 & pixel) >> 16;
                    entry[1] = (0xff00 & pixel) >> 8;
                    entry[2] = pixel & 0xff;
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                    // Adding In gives the new entry weight 1 and raises the other right-side
                    // weights by one.
                    redSum += redIn;
                    greenSum += greenIn;
                    blueSum += blueIn;
                    stackPointer++;
                    stackPointer %= windowSize;
                    // After advancing, the entry now at the centre moves from the In sums to the
                    // Out sums.
                    int next[] = stack[stackPointer % windowSize];
                    redOut += next[0];
                    greenOut += next[1];
                    blueOut += next[2];
                    redIn -= next[0];
                    greenIn -= next[1];
                    blueIn -= next[2];
                    index++;
                }
                rowStart += width;
            }
            // vertical pass: blurs each column and writes the result back, keeping alpha
            for (int x = 0; x < width; x++)
            {
                int blueIn = 0;
                // rowOffset is the pixel index of the row under the kernel, starting radius rows
                // above the top; Math.max clamps negative indexes to row 0.
                int rowOffset = -radius * width;
                int redIn = 0;
                int blueOut = 0;
                int greenOut = 0;
                int redOut = 0;
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                int greenIn = 0;
                for (int offset = -radius; offset <= radius; offset++)
                {
                    int source = Math.max(0, rowOffset) + x;
                    int entry[] = stack[offset + radius];
                    entry[0] = reds[source];
                    entry[1] = greens[source];
                    entry[2] = blues[source];
                    int weight = radiusPlusOne - Math.abs(offset);
                    redSum = reds[source] * weight + redSum;
                    greenSum = greens[source] * weight + greenSum;
                    blueSum = blues[source] * weight + blueSum;
                    if (offset > 0)
                    {
                        redIn += entry[0];
                        greenIn += entry[1];
                        blueIn += entry[2];
                    } else
                    {
                        redOut += entry[0];
                        greenOut += entry[1];
                        blueOut += entry[2];
                    }
                    // Stops advancing once offset reaches maxY, so kernel rows past the bottom
                    // repeat row maxY.
                    if (offset < maxY)
                    {
                        rowOffset += width;
                    }
                }
                int pixelIndex = x;
                int stackPointer = radius;
                for (int y = 0; y < height; y++)
                {
                    // Clears the old RGB bits but keeps the alpha byte from the original pixel,
                    // then ORs in the averaged channels.
                    pixels[pixelIndex] = ~0xffffff & pixels[pixelIndex] | divideTable[redSum] << 16 | divideTable[greenSum] << 8 | divideTable[blueSum];
                    redSum -= redOut;
                    greenSum -= greenOut;
                    blueSum -= blueOut;
                    int entry[] = stack[(stackPointer - radius + windowSize) % windowSize];
                    redOut -= entry[0];
                    greenOut -= entry[1];
                    blueOut -= entry[2];
                    if (x == 0)
                    {
                        // Stores the start index of the entering row, min(y + radius + 1, maxY) *
                        // width; it is computed on column 0 and shared by all columns.
                        offsets[y] = Math.min(y + radiusPlusOne, maxY) * width;
                    }
                    int source = offsets[y] + x;
                    entry[0] = reds[source];
                    entry[1] = greens[source];
                    entry[2] = blues[source];
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                    redSum += redIn;
                    greenSum += greenIn;
                    blueSum += blueIn;
                    stackPointer++;
                    stackPointer %= windowSize;
                    int next[] = stack[stackPointer];
                    redOut += next[0];
                    greenOut += next[1];
                    blueOut += next[2];
                    redIn -= next[0];
                    greenIn -= next[1];
                    blueIn -= next[2];
                    pixelIndex += width;
                }
            }
            // Writes all blurred pixels back at once, which needs a mutable result; the copy made
            // with isMutable true provides one when reuseBitmap is false.
            result.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return result;
    }
}
