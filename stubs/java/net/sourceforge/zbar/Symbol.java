// Stand-in for net.sourceforge.zbar.Symbol: one decoded code, with the code type numbers.
package net.sourceforge.zbar;

public class Symbol {

    public static final int QRCODE = 64;
    public static final int CODE128 = 128;

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
