package stubs.server;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

/**
 * The gym's attendance QR code: a PNG of the gym code, stored with the uploaded files and named in
 * the gym's QRImage (a full URL) the first time the gym is read. With the ZXing library on the class
 * path (as in the app's tests) the picture is a real QR code; without it, a card with the code.
 */
final class GymQr {
    private GymQr() {}

    static void ensure(Req r, JsonObject gym) {
        if (!J.empty(J.s(gym, "QRImage"))) return;
        String code = J.s(gym, "GymCode", "GYM" + J.i(gym, "Id"));
        String name = "QR_" + code.replaceAll("[^A-Za-z0-9_-]", "_") + "_" + J.token().substring(0, 6) + ".png";
        r.db.files.put(name, png(code));
        gym.addProperty("QRImage", r.fileUrl(name));
    }

    static byte[] png(String text) {
        BufferedImage img = qr(text, 300);
        return img == null ? card(text) : write(img);
    }

    /** A seeded post's picture (the stand-in has no photos): a plain blue-grey picture. */
    static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x607D8B));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        return write(img);
    }

    /** A card with [text] on white in a frame. */
    static byte[] card(String text) {
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 300);
        g.setColor(Color.BLACK);
        g.drawRect(10, 10, 279, 279);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        g.drawString(text, 30, 160);
        g.dispose();
        return write(img);
    }

    private static byte[] write(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The QR code of text through ZXing (reflection: the server itself needs only the JDK and Gson), or null. */
    private static BufferedImage qr(String text, int size) {
        try {
            Class<?> writer = Class.forName("com.google.zxing.qrcode.QRCodeWriter");
            Class<?> format = Class.forName("com.google.zxing.BarcodeFormat");
            Object qrFormat = format.getField("QR_CODE").get(null);
            Object matrix = writer.getMethod("encode", String.class, format, int.class, int.class, Map.class)
                    .invoke(writer.getDeclaredConstructor().newInstance(), text, qrFormat, size, size, null);
            Class<?> bm = matrix.getClass();
            int w = (int) bm.getMethod("getWidth").invoke(matrix), h = (int) bm.getMethod("getHeight").invoke(matrix);
            java.lang.reflect.Method get = bm.getMethod("get", int.class, int.class);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) img.setRGB(x, y, (boolean) get.invoke(matrix, x, y) ? 0x000000 : 0xFFFFFF);
            return img;
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
