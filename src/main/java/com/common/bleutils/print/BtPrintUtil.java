package com.common.bleutils.print;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * ESC/POS command builders for a 58 mm printer (32 columns of font A, 384 dots). Text is sent in
 * GBK, where a CJK character takes two columns, so a string's width is its GBK byte count.
 */
public class BtPrintUtil {
    private static final int LINE_WIDTH = 32;
    private static final Charset GBK = Charset.forName("GBK");
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;

    public static void init(List<Byte> data) {
        // ESC @ resets all print modes, so this goes first in every job.
        add(data, ESC, '@');
    }

    public static void addSeparate(List<Byte> data, int lines) {
        for (int i = 0; i < lines; i++) {
            data.add(LF);
        }
    }

    /** Bold text on its own line, centred when center is true. */
    public static void addBoldContent(List<Byte> data, String text, boolean center) {
        // Alignment persists on the printer, so it is set back to left afterwards.
        align(data, center ? 1 : 0);
        bold(data, true);
        addLineText(data, text);
        bold(data, false);
        align(data, 0);
    }

    public static void addLineText(List<Byte> data, String text) {
        add(data, text(text));
        data.add(LF);
    }

    /** The text centred in a full line of dashes, optionally bold and double height. */
    public static void addDividerLineText(List<Byte> data, String text, boolean bold, boolean doubleHeight) {
        // For example, "Total" has width 5, which leaves 27: 13 dashes go before it and 14 after.
        // Text of 32 columns or more gets no dashes.
        int space = Math.max(0, LINE_WIDTH - width(text));
        // 0x01 is double height only, so the width count above still holds.
        size(data, doubleHeight ? 0x01 : 0x00);
        bold(data, bold);
        addLineText(data, repeat('-', space / 2) + nonNull(text) + repeat('-', space - space / 2));
        bold(data, false);
        size(data, 0x00);
    }

    /** A full line of dashes printed at the GS ! character size given (0x10 = double width). */
    public static void addCustomSplitLine(List<Byte> data, int size) {
        size(data, size);
        // Bits 4–6 hold the width multiplier minus one. For example, 0x10 gives 32 / 2 = 16
        // dashes, which fill the line.
        addLineText(data, repeat('-', LINE_WIDTH / (((size >> 4) & 0x07) + 1)));
        size(data, 0x00);
    }

    /** left at the left edge and right at the right edge of one line; right moves down a line when both don't fit. */
    public static void addAlignBorderText(List<Byte> data, String left, String right, boolean bold) {
        int leftWidth = width(left);
        int rightWidth = width(right);
        bold(data, bold);
        // Strictly less, so at least one space always separates the two texts. For example, widths
        // 20 and 12 make two lines.
        if (leftWidth + rightWidth < LINE_WIDTH) {
            addLineText(data, nonNull(left) + repeat(' ', LINE_WIDTH - leftWidth - rightWidth) + nonNull(right));
        } else {
            addLineText(data, left);
            // right is padded on its own line so it ends at the right edge.
            addLineText(data, repeat(' ', Math.max(0, LINE_WIDTH - rightWidth)) + nonNull(right));
        }
        bold(data, false);
    }

    /** Double width and height, centred, optionally bold. */
    public static void addTitle(List<Byte> data, String text, boolean bold) {
        align(data, 1);
        // At 0x11 a line holds only 16 columns of font A.
        size(data, 0x11);
        bold(data, bold);
        addLineText(data, text);
        bold(data, false);
        size(data, 0x00);
        align(data, 0);
    }

    /** The bitmap centred as a GS v 0 raster image; dark opaque pixels print black. */
    public static void addImage(List<Byte> data, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row is padded to whole bytes. For example, a width of 100 dots gives 13 bytes.
        int rowBytes = (width + 7) / 8;
        align(data, 1);
        // Mode 0, then the width in bytes and the height in dots, each as a low byte followed by a
        // high byte.
        add(data, GS, 'v', '0', 0, rowBytes & 0xFF, rowBytes >> 8, height & 0xFF, height >> 8);
        for (int y = 0; y < height; y++) {
            for (int b = 0; b < rowBytes; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width && isDark(bitmap.getPixel(x, y))) {
                        // The most significant bit is the leftmost pixel of the eight.
                        value |= 0x80 >> bit;
                    }
                }
                data.add((byte) value);
            }
        }
        data.add(LF);
        align(data, 0);
    }

    /** Feed to the cutter and cut (GS V 66 0). */
    public static void cutter(List<Byte> data) {
        // 66 selects feed-then-cut, and 0 adds no extra feed.
        add(data, GS, 'V', 66, 0);
    }

    /** Three columns sized by weight; long texts wrap inside their column, the last column is right-aligned. */
    public static void addThreeColumnsData(List<Byte> data, MutipleColumn row, boolean bold) {
        MutipleColumn.ColumnData[] columns = row.columns;
        int totalWeight = 0;
        for (MutipleColumn.ColumnData column : columns) {
            totalWeight += column.weight;
        }
        List<List<String>> cells = new ArrayList<>();
        int[] widths = new int[columns.length];
        int used = 0;
        int rows = 0;
        for (int i = 0; i < columns.length; i++) {
            boolean last = i == columns.length - 1;
            // The last column takes what is left, so rounding never leaves the line short. For
            // example, weights 1,1,1 give widths 10, 10 and 12.
            widths[i] = last ? LINE_WIDTH - used : LINE_WIDTH * columns[i].weight / totalWeight;
            used += widths[i];
            // One column of every inner cell is kept free as the gap to the next column.
            List<String> lines = wrap(columns[i].text, last ? widths[i] : widths[i] - 1);
            cells.add(lines);
            rows = Math.max(rows, lines.size());
        }
        bold(data, bold);
        for (int r = 0; r < rows; r++) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < columns.length; i++) {
                String cell = r < cells.get(i).size() ? cells.get(i).get(r) : "";
                // A cell wider than its column gets no padding, because repeat with a negative
                // count gives "".
                String pad = repeat(' ', widths[i] - width(cell));
                line.append(i == columns.length - 1 ? pad + cell : cell + pad);
            }
            addLineText(data, line.toString());
        }
        bold(data, false);
    }

    private static List<String> wrap(String text, int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < nonNull(text).length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            // A character is never put alone on a line here, so one wider than the width still
            // gets a line and the loop always advances. Whole code points are kept, so surrogate
            // pairs are never split.
            if (line.length() > 0 && width(line.toString()) + width(ch) > width) {
                lines.add(line.toString());
                line.setLength(0);
            }
            line.append(ch);
            i += Character.charCount(cp);
        }
        // Empty or null text still gives one empty line, so the column keeps its place in the row.
        lines.add(line.toString());
        return lines;
    }

    private static boolean isDark(int pixel) {
        // Weighted luminance from 0 to 255. Pixels that are more than half transparent print
        // white.
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return Color.alpha(pixel) >= 128 && luminance < 128;
    }

    private static void align(List<Byte> data, int n) {
        add(data, ESC, 'a', n);
    }

    private static void bold(List<Byte> data, boolean on) {
        add(data, ESC, 'E', on ? 1 : 0);
    }

    private static void size(List<Byte> data, int n) {
        add(data, GS, '!', n);
    }

    private static int width(String text) {
        // One byte per column. Characters missing from GBK are encoded as a replacement byte and
        // count as one column.
        return text(text).length;
    }

    private static byte[] text(String text) {
        return nonNull(text).getBytes(GBK);
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Each int is cut to its low 8 bits.
     */
    private static void add(List<Byte> data, int... bytes) {
        for (int b : bytes) {
            data.add((byte) b);
        }
    }

    private static void add(List<Byte> data, byte[] bytes) {
        for (byte b : bytes) {
            data.add(b);
        }
    }
}
