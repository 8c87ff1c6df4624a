package norbevo;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * Win3BMPFile reads a Windows 3 BMP file (1, 4, 8 or 24 bits a pixel,
 * uncompressed, RLE8 or RLE4) and makes an image source of it.
 * The decoding is handed to javax.imageio, cached in memory (an applet may not write files).
 */
class Win3BMPFile {
    private BufferedImage image;

    void read(InputStream is) throws IOException, ParseException {
        byte[] data = is.readAllBytes();
        if (data.length < 34 || data[0] != 'B' || data[1] != 'M')
            throw new ParseException("not a BMP file");
        int bitCount = (data[28] & 0xFF) | (data[29] & 0xFF) << 8;
        if (readInt(data, 14) != 40 || (bitCount != 1 && bitCount != 4 && bitCount != 8 && bitCount != 24)
            || readInt(data, 30) < 0 || readInt(data, 30) > 2)
            throw new ParseException("not a Windows 3 BMP file");
        image = ImageIO.read(new MemoryCacheImageInputStream(new ByteArrayInputStream(data)));
        if (image == null)
            throw new ParseException("unreadable BMP file");
    }

    // a little-endian 32-bit value
    private static int readInt(byte[] data, int off) {
        return (data[off] & 0xFF) | (data[off+1] & 0xFF) << 8 | (data[off+2] & 0xFF) << 16 | (data[off+3] & 0xFF) << 24;
    }

    MemoryImageSource makeImageSource() {
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        return new MemoryImageSource(w, h, ColorModel.getRGBdefault(), pixels, 0, w);
    }
}
