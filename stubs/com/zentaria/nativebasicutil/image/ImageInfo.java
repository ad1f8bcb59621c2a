/* Stand-in for the host program's ImageInfo: size and resolution of an image file, read with javax.imageio. */
package com.zentaria.nativebasicutil.image;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Node;

public class ImageInfo {
    private final int width;
    private final int height;
    private final int resolution;

    /** Reads the image at path; throws IOException when it cannot be read. */
    public ImageInfo(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("No such image file: " + path);
        }
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot open image: " + path);
            }
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                throw new IOException("Unsupported image format: " + path);
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                width = reader.getWidth(0);
                height = reader.getHeight(0);
                resolution = readResolution(reader);
            } finally {
                reader.dispose();
            }
        }
    }

    // Dots per inch from the standard metadata (HorizontalPixelSize, in mm per pixel), or -1.
    private static int readResolution(ImageReader reader) {
        try {
            IIOMetadata metadata = reader.getImageMetadata(0);
            if (metadata == null || !metadata.isStandardMetadataFormatSupported()) {
                return -1;
            }
            Node root = metadata.getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
            for (Node dim = root.getFirstChild(); dim != null; dim = dim.getNextSibling()) {
                if (!"Dimension".equals(dim.getNodeName())) {
                    continue;
                }
                for (Node n = dim.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if ("HorizontalPixelSize".equals(n.getNodeName())) {
                        Node value = n.getAttributes().getNamedItem("value");
                        float mmPerPixel = value == null ? 0 : Float.parseFloat(value.getNodeValue());
                        return mmPerPixel > 0 ? Math.round(25.4f / mmPerPixel) : -1;
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        return -1;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Dots per inch, or -1 when the file does not say. */
    public int getResolution() {
        return resolution;
    }
}
