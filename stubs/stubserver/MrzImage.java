// Part of the stand-in back end: reads the machine-readable zone printed on a scanned page, as the real ScanID
// service reads the documents it is sent.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

/**
 * Reads the code lines at the bottom of a page image (a JPEG of the cropped document): dark rows make text
 * lines, blank columns split them into glyphs, and each glyph is matched with the 5x7 OCR-B glyphs of the app's
 * OCR model (src/main/res/raw/tessdata.zip, mrz.font). Answers the last three lines when they hold 30 characters
 * each (TD1) or the last two of 44 (TD3), else "".
 */
final class MrzImage {
    private static final String MODEL = "src/main/res/raw/tessdata.zip";
    private static Map<Character, boolean[][]> glyphs;

    private MrzImage() {
    }

    /**
     * Only the TD1 and TD3 line lengths are returned, so the two lines of 36 characters that ICAO
     * 9303 defines for TD2 documents give "".
     */
    static String read(byte[] jpeg) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
            if (image == null || glyphs() == null) {
                return "";
            }
            int w = image.getWidth(), h = image.getHeight(), x0 = w / 50 + 1, y0 = h / 50 + 1;
            int[][] gray = new int[h][w];
            long sum = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int rgb = image.getRGB(x, y);
                    gray[y][x] = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                    sum += gray[y][x];
                }
            }
            int threshold = (int) (sum / ((long) w * h)) / 2;
            List<String> lines = new ArrayList<>();
            for (int y = y0; y < h - y0; ) {
                int top = y;
                while (y < h - y0 && ink(gray, y, x0, w - x0, threshold) >= 2) {
                    y++;
                }
                if (y - top >= 7) {
                    lines.add(readLine(gray, top, y, x0, w - x0, threshold));
                }
                y = Math.max(y, top + 1);
            }
            int n = lines.size();
            if (n >= 3 && lines.subList(n - 3, n).stream().allMatch(l -> l.length() == 30)) {
                return String.join("\n", lines.subList(n - 3, n));
            }
            if (n >= 2 && lines.subList(n - 2, n).stream().allMatch(l -> l.length() == 44)) {
                return String.join("\n", lines.subList(n - 2, n));
            }
        } catch (IOException e) {
            return "";
        }
        return "";
    }

    private static int ink(int[][] gray, int y, int from, int to, int threshold) {
        int count = 0;
        for (int x = from; x < to; x++) {
            count += gray[y][x] <= threshold ? 1 : 0;
        }
        return count;
    }

    private static String readLine(int[][] gray, int top, int bottom, int from, int to, int threshold) {
        StringBuilder text = new StringBuilder();
        double unit = (bottom - top) / 7.0;
        int start = -1;
        for (int x = from; x <= to; x++) {
            boolean dark = false;
            for (int y = top; x < to && y < bottom && !dark; y++) {
                dark = gray[y][x] <= threshold;
            }
            if (dark && start < 0) {
                start = x;
            } else if (!dark && start >= 0) {
                text.append(match(gray, top, unit, start, x - start, threshold));
                start = -1;
            }
        }
        return text.toString();
    }

    /** The glyph of the same inked width that agrees with the most cells. */
    private static char match(int[][] gray, int top, double unit, int left, int width, int threshold) {
        int cols = (int) Math.max(1, Math.min(5, Math.round(width / unit)));
        char best = '?';
        int bestScore = -1;
        for (Map.Entry<Character, boolean[][]> glyph : glyphs.entrySet()) {
            boolean[][] cells = glyph.getValue();
            if (cells[0].length != cols) {
                continue;
            }
            int score = 0;
            for (int r = 0; r < 7; r++) {
                for (int c = 0; c < cols; c++) {
                    int y = top + (int) ((r + 0.5) * unit), x = left + (int) ((c + 0.5) * width / cols);
                    score += cells[r][c] == (gray[y][x] <= threshold) ? 1 : 0;
                }
            }
            if (score > bestScore) {
                bestScore = score;
                best = glyph.getKey();
            }
        }
        return best;
    }

    /** The glyphs of mrz.font, each cut to its inked columns. */
    private static synchronized Map<Character, boolean[][]> glyphs() throws IOException {
        if (glyphs != null) {
            return glyphs;
        }
        try (InputStream file = new java.io.FileInputStream(MODEL); ZipInputStream zip = new ZipInputStream(file)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (!entry.getName().equals("mrz.font")) {
                    continue;
                }
                String[] rows = new String(zip.readAllBytes(), StandardCharsets.UTF_8).split("\n");
                Map<Character, boolean[][]> read = new HashMap<>();
                for (int i = 0; i + 7 < rows.length; i++) {
                    if (rows[i].length() != 1) {
                        continue;
                    }
                    int c0 = 5, c1 = -1;
                    for (int r = 1; r <= 7; r++) {
                        c0 = Math.min(c0, rows[i + r].indexOf('#') < 0 ? 5 : rows[i + r].indexOf('#'));
                        c1 = Math.max(c1, rows[i + r].lastIndexOf('#'));
                    }
                    boolean[][] cells = new boolean[7][c1 - c0 + 1];
                    for (int r = 0; r < 7; r++) {
                        for (int c = c0; c <= c1; c++) {
                            cells[r][c - c0] = rows[i + 1 + r].charAt(c) == '#';
                        }
                    }
                    read.put(rows[i].charAt(0), cells);
                    i += 7;
                }
                glyphs = read;
            }
        } catch (java.io.FileNotFoundException e) {
            return null;
        }
        return glyphs;
    }
}
