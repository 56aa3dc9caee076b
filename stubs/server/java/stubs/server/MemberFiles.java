package stubs.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The member files the app downloads by name: a member's ID card (a JPEG picture, which the app
 * shows and shares) and an order's receipt (a one-page PDF, which the app hands to a viewer). Both
 * are made from the gym's and member's data and stored like uploads, served under
 * /DataContainer/<name>.
 */
final class MemberFiles {
    private MemberFiles() {}

    /** Draws an ID card with a title and the label/value rows; returns the stored file name. */
    static String idCard(Req r, String name, String gymName, List<String[]> rows) {
        BufferedImage img = new BufferedImage(640, 120 + 44 * rows.size(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.setColor(new Color(0x1565C0));
            g.fillRect(0, 0, img.getWidth(), 80);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
            g.drawString(gymName + " - Member ID Card", 24, 52);
            g.setColor(Color.BLACK);
            int y = 124;
            for (String[] row : rows) {
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
                g.drawString(row[0], 24, y);
                g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 24));
                g.drawString(row[1] == null ? "" : row[1], 240, y);
                y += 44;
            }
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return store(r, name, ".jpg", out.toByteArray());
    }

    /** Writes a one-page PDF with a title and the label/value rows; returns the stored file name. */
    static String receiptPdf(Req r, String name, String title, List<String[]> rows) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 800 Td (").append(pdfText(title)).append(") Tj ET\n");
        int y = 770;
        for (String[] row : rows) {
            text.append("BT /F1 11 Tf 50 ").append(y).append(" Td (").append(pdfText(row[0])).append(") Tj ET\n");
            text.append("BT /F1 11 Tf 230 ").append(y).append(" Td (").append(pdfText(row[1])).append(") Tj ET\n");
            y -= 18;
        }
        List<String> objs = new ArrayList<>();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        byte[] content = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        objs.add("<< /Length " + content.length + " >>\nstream\n" + text + "endstream");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length);
            pdf.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return store(r, name, ".pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String pdfText(String s) {
        return (s == null ? "" : s).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replaceAll("[^\\x20-\\x7E]", "?");
    }

    private static String store(Req r, String name, String ext, byte[] data) {
        String file = name.replaceAll("[^A-Za-z0-9_-]", "_") + "_" + J.token().substring(0, 8) + ext;
        synchronized (r.db) { r.db.files.put(file, data); }
        return file;
    }
}
