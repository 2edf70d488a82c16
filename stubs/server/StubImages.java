/*
 * Stand-in for the app's image hosts: draws the placeholder pictures named in data.json (seals, signatures, avatars,
 * paintings) and gives the simple image measure the stand-in server's scan_image uses.
 */
package server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

final class StubImages {
    private static final Color PAPER = new Color(0xf5efe0);
    private static final int GRID = 8;

    private StubImages() {}

    /** Draws a w x h picture in ink on paper: "square"/"round" seal, "strokes" signature, anything else a landscape. */
    static BufferedImage draw(String shape, String ink, int seed, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(PAPER);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.decode(ink));
        Random random = new Random(seed);
        if ("square".equals(shape) || "round".equals(shape)) {
            if ("square".equals(shape)) {
                g.fillRect(w / 10, h / 10, w * 8 / 10, h * 8 / 10);
            } else {
                g.fillOval(w / 10, h / 10, w * 8 / 10, h * 8 / 10);
            }
            // 刻出的笔画: paper-coloured lines inside the seal
            g.setColor(PAPER);
            g.setStroke(new BasicStroke(Math.max(2, w / 16f)));
            for (int i = 0; i < 5; i++) {
                int x = w / 4 + random.nextInt(w / 2);
                int y = h / 4 + random.nextInt(h / 2);
                if (random.nextBoolean()) {
                    g.drawLine(w / 4, y, w * 3 / 4, y);
                } else {
                    g.drawLine(x, h / 4, x, h * 3 / 4);
                }
            }
        } else if ("strokes".equals(shape)) {
            // a column of characters, three brush strokes each
            g.setStroke(new BasicStroke(Math.max(2, w / 10f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            int rows = Math.max(1, h / w);
            for (int row = 0; row < rows; row++) {
                int top = row * h / rows;
                for (int i = 0; i < 3; i++) {
                    g.drawLine(w / 5 + random.nextInt(w / 5), top + random.nextInt(h / rows),
                            w * 3 / 5 + random.nextInt(w / 5), top + random.nextInt(h / rows));
                }
            }
        } else {
            // mountains
            for (int i = 0; i < 3; i++) {
                int peak = random.nextInt(w);
                g.fillPolygon(new int[]{peak - w / 2, peak, peak + w / 2}, new int[]{h, h / 5 + random.nextInt(h / 2), h}, 3);
            }
        }
        g.dispose();
        return img;
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Mean colour of each cell of an 8 x 8 grid over the image: r, g, b per cell. */
    static int[] grid(BufferedImage img) {
        long[] sums = new long[GRID * GRID * 3];
        long[] counts = new long[GRID * GRID];
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int cell = (y * GRID / img.getHeight()) * GRID + x * GRID / img.getWidth();
                int rgb = img.getRGB(x, y);
                sums[cell * 3] += (rgb >> 16) & 0xff;
                sums[cell * 3 + 1] += (rgb >> 8) & 0xff;
                sums[cell * 3 + 2] += rgb & 0xff;
                counts[cell]++;
            }
        }
        int[] grid = new int[sums.length];
        for (int i = 0; i < grid.length; i++) {
            grid[i] = counts[i / 3] == 0 ? 0 : (int) (sums[i] / counts[i / 3]);
        }
        return grid;
    }

    /** Root mean square difference of two grids (0 = alike, 255 = opposite). */
    static double distance(int[] a, int[] b) {
        double sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += (a[i] - b[i]) * (a[i] - b[i]);
        }
        return Math.sqrt(sum / a.length);
    }
}
