/* Stands in for the pending dashboard's outside services: the passport-photo processor and the currency-rates service. */
package standin;

import static standin.StandInServer.map;
import static standin.StandInServer.reply;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

final class ToolEndpoints {
    /** Passport size, 35 x 45 mm at 300 dpi. */
    static final int WIDTH = 413, HEIGHT = 531;

    static void register(StandInServer s) {
        State st = s.state;
        s.on("native_api/passport_photo.php", r -> {
            StandInServer.Part file = r.file();
            BufferedImage in = file == null ? null : ImageIO.read(new ByteArrayInputStream(file.data));
            if (in == null) {
                return reply("error", "Upload a photo (JPEG or PNG)");
            }
            // Centre-crop to the 35:45 passport ratio, then scale to passport size on a white background.
            int w = in.getWidth(), h = in.getHeight();
            int cw = Math.min(w, h * WIDTH / HEIGHT), ch = Math.min(h, w * HEIGHT / WIDTH);
            BufferedImage out = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, WIDTH, HEIGHT);
            g.drawImage(in, 0, 0, WIDTH, HEIGHT, (w - cw) / 2, (h - ch) / 2, (w - cw) / 2 + cw, (h - ch) / 2 + ch, null);
            g.dispose();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(out, "jpg", jpeg);
            return map("status", "success", "message", "Passport photo ready", "width", WIDTH, "height", HEIGHT,
                    "image", Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        });
        s.on("/rates/latest.json", r -> map("base", "INR", "date", st.today().format(State.DAY), "rates", st.rates));
    }
}
