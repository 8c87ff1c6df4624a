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
        SwappedDataInputStream header = new SwappedDataInputStream(new ByteArrayInputStream(data, 14, 20));
        int infoSize = header.readInt();
        header.skip(10);    // width, height, planes
        int bitCount = header.readShort();
        int compression = header.readInt();
        if (infoSize != 40 || (bitCount != 1 && bitCount != 4 && bitCount != 8 && bitCount != 24)
            || compression < 0 || compression > 2)
            throw new ParseException("not a Windows 3 BMP file");
        image = ImageIO.read(new MemoryCacheImageInputStream(new ByteArrayInputStream(data)));
        if (image == null)
            throw new ParseException("unreadable BMP file");
    }

    MemoryImageSource makeImageSource() {
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        return new MemoryImageSource(w, h, ColorModel.getRGBdefault(), pixels, 0, w);
    }
}
