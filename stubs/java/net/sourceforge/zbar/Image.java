// Stand-in for net.sourceforge.zbar.Image: a greyscale (Y800) frame; the bytes may go on with chroma (NV21), which is ignored.
package net.sourceforge.zbar;

public class Image {

    final int width;
    final int height;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
