/*
 * Draws framed message boxes on a 1280x720 screen and releases their images afterwards. The field
 * initialisers and the constructor load the bitmaps once. Each draw method fills a rectangle,
 * tiles a horizontal strip along the top and bottom edges and a vertical strip along the sides,
 * then stamps one corner bitmap at all four corners. The fixed-position helpers call draw with
 * preset boxes and text. The centred dialog needs setMsg first, to store its text, size, button
 * layout and first selection, before drawHuanTishi renders it each frame.
 */
package android.race.hw.tools;

import android.graphics.Bitmap;
import android.race.hw.scene.DCharacter;
import android.race.hw.scene.ResManager;

import javax.microedition.lcdui.Graphics;

public class TiShiKuang {

    /**
     * Java runs these initialisers in textual order before the constructor body, so kuang must
     * load here for kuang_w and kuang_h below to read its size; if readImage returns null,
     * construction fails.
     */
    public Bitmap kuang = Tools.readImage("game_ui/by");
    public int kuang_w = kuang.getWidth();
    public int kuang_h = kuang.getHeight();
    /**
     * In a two-button dialog, index 1 is always drawn on the side where the shan animation sits;
     * index 0 is the other button and also the single button of type 1.
     */
    public Bitmap[] anniu = new Bitmap[2];
    public Bitmap queding;
    public Bitmap fanhui;
    public Bitmap hengtiao;
    public Bitmap shutiao;

    public TiShiKuang() {
        anniu[0] = Tools.readImage("ui/nn4");
        anniu[1] = Tools.readImage("ui/xuanzhong");
        queding = Tools.readImage("ziti/que");
        fanhui = Tools.readImage("ziti/fh2");
        hengtiao = Tools.readImage("game_ui/222");
        shutiao = Tools.readImage("game_ui/444");
        // Marks the chosen button; drawHuanTishi positions it and draws it on each call.
        shan = new DCharacter(ResManager.getDAnimat("/anniu.role", 0));
    }

    /**
     * Frames the w by h box whose top-left is x, y, filled with bgc; the strips start 3 px above
     * the top edge and 5 px left of the left edge, so the frame overlaps the fill's edges.
     */
    public void draw(Graphics g, int x, int y, int w, int h, int bgc, int c) {
        g.setColor(bgc);
        g.fillRect(x, y, w, h);

        // One extra tile covers what integer division leaves over; e.g. w 300 with a 64 px strip
        // gives 300/64+1 = 5 tiles, 320 px, and the clip below cuts off the 20 px that run past
        // the box.
        int count = w / hengtiao.getWidth() + 1;
        g.setClip(x, y - 3, w, hengtiao.getHeight());
        for (int i = 0; i < count; i++) {
            g.drawImage(hengtiao, hengtiao.getWidth() * i + x, y - 3);
        }
        // setClip replaces the clip rather than narrowing it, so the full 1280x720 screen is
        // restored before each new strip; a strip clip left in place would hide anything drawn
        // later outside it.
        g.setClip(0, 0, 1280, 720);
        g.setClip(x, y - 3 + h, w, hengtiao.getHeight());
        for (int i = 0; i < count; i++) {
            g.drawImage(hengtiao, hengtiao.getWidth() * i + x, y - 3 + h);
        }
        g.setClip(0, 0, 1280, 720);


        count = h / shutiao.getHeight() + 1;
        g.setClip(x - 5, y, shutiao.getWidth(), h);
        for (int i = 0; i < count; i++) {
            // The left strip goes through drawRegion with transform value 2, while the right-hand
            // strip is drawn untransformed.
            Tools.drawRegion(g, shutiao,
                    0, 0,
                    shutiao.getWidth(),
                    shutiao.getHeight(),
                    2,
                    x - 5, y + shutiao.getHeight() * i,
                    0);
        }
        g.setClip(0, 0, 1280, 720);

        g.setClip(x - 2 + w, y, shutiao.getWidth(), h);
        for (int i = 0; i < count; i++) {
            g.drawImage(shutiao, x - 2 + w, shutiao.getHeight() * i + y);
        }
        g.setClip(0, 0, 1280, 720);

        // The same corner bitmap is drawn four times, with transform values 2, 0, 3 and 1 for
        // top-left, top-right, bottom-left and bottom-right; the right and bottom positions
        // subtract kuang_w or kuang_h and add 5, mirroring the -5 offset used on the left and top.
        Tools.drawRegion(g, kuang,
                0, 0,
                kuang.getWidth(),
                kuang.getHeight(),
                2,
                x - 5, y - 5,
                20);

        Tools.drawRegion(g, kuang,
                0, 0,
                kuang.getWidth(),
                kuang.getHeight(),
                0,
                x + w - kuang_w + 5, y - 5,
                20);

        Tools.drawRegion(g, kuang,
                0, 0,
                kuang.getWidth(),
                kuang.getHeight(),
                3,
                x - 5, y + h - kuang_h + 5,
                20);

        Tools.drawRegion(g, kuang,
                0, 0,
                kuang.getWidth(),
                kuang.getHeight(),
                1,
                x + w - kuang_w + 5, y + h - kuang_h + 5,
                20);

    }

    /**
     * Draws the same frame as draw, except that both side strips are drawn untransformed (the
     * right one at x-5+w instead of x-2+w) and each corner is clipped.
     */
    public void drawNew(Graphics g, int x, int y, int w, int h, int bgc, int c) {
        g.setColor(bgc);
        g.fillRect(x, y, w, h);

        int count = w / hengtiao.getWidth() + 1;
        g.setClip(x, y - 3, w, hengtiao.getHeight());
        for (int i = 0; i < count; i++) {
            g.drawImage(hengtiao, hengtiao.getWidth() * i + x, y - 3);
        }
        g.setClip(0, 0, 1280, 720);
        g.setClip(x, y - 3 + h, w, hengtiao.getHeight());
        for (int i = 0; i < count; i++) {
            g.drawImage(hengtiao, hengtiao.getWidth() * i + x, y - 3 + h);
        }
        g.setClip(0, 0, 1280, 720);


        count = h / shutiao.getHeight() + 1;
        g.setClip(x - 5, y, shutiao.getWidth(), h);
        for (int i = 0; i < count; i++) {
            g.drawImage(shutiao, x - 5, shutiao.getHeight() * i + y);
        }
        g.setClip(0, 0, 1280, 720);

        g.setClip(x - 5 + w, y, shutiao.getWidth(), h);
        for (int i = 0; i < count; i++) {
            g.drawImage(shutiao, x - 5 + w, shutiao.getHeight() * i + y);
        }
        g.setClip(0, 0, 1280, 720);
        // four corners, each clipped to a 50 px high strip
        g.setClip(x - 5, y - 5, kuang.getWidth(), 50);
        Tools.drawRegion(g, kuang,
                0, 0,
                kuang.getWidth(),
                kuang.getHeight(),
                2,
                x - 5, y - 5,
                20);

        g.setClip(0, 0, 1280, 720);
        g.setClip(x + w - kuang_w + 5, y - 5, kuang.getWidth(), 50);
        Tools.drawRegion(g, kuang,
                0, 0,
                kuang.getWidth(),
                kuang.getHeight(),
                0,
                x + w - kuang_w + 5, y - 5,
                20);

        g.setClip(0, 0, 1280, 720);
        // This clip starts 50 px below the corner's draw position, so the bottom corners show only
        // the band 50 to 100 px below that position, while the top corners show their first 50 px.
        g.setClip(x - 5, y + h - kuang_h + 5 + 50, kuang.getWidth(), 50);
        Tools.drawRegion(g, kuang,
                0, 0,
                kuang.getWidth(),
                kuang.getHeight(),
                3,
                x - 5, y + h - kuang_h + 5,
                20);

        g.setClip(0, 0, 1280, 720);
        g.setClip(x + w - kuang_w + 5, y + h - kuang_h + 5 + 50, kuang.getWidth(), 50);
        Tools.drawRegion(g, kuang,
                0, 0,
                kuang.getWidth(),
                kuang.getHeight(),
                1,
                x + w - kuang_w + 5, y + h - kuang_h + 5,
                20);
        // Restores the full-screen clip so the caller's later drawing is not cut down to the last
        // corner's band.
        g.setClip(0, 0, 1280, 720);

    }

    public void defaultDraw(Graphics g) {
        // The 300 by 100 box at 490, 310 is centred on the 1280x720 screen: 490+150 = 640 and
        // 310+50 = 360.
        draw(g, 490, 310, 300, 100, 0x2d4a68, 0x00);
    }

    /**
     * text must not be null, since equals is called on it.
     */
    public void defaultDraws(Graphics g, String text) {
        // This 400 by 200 box is centred horizontally (440+200 = 640), but its vertical centre is
        // 390, 30 px below the screen's.
        draw(g, 440, 290, 400, 200, 0x2d4a68, 0x00);

        // Only this exact string is drawn from x 600; any other text starts at 540.
        if(text.equals("购买成功")){
            Tools.drawString(g, text, 600, 335, 0xffff00, 24, true, 0);
        }else{
            Tools.drawString(g, text, 540, 335, 0xffff00, 24, true, 0);
        }
        Tools.drawString(g, "确认键继续", 580, 415, 0xffff00, 24, true, 0);
    }

    /**
     * Uses the same 300 by 100 box as defaultDraw, with two fixed lines of text at y 325 and 355.
     */
    public void defaultDrawNet(Graphics g) {
        draw(g, 490, 310, 300, 100, 0x2d4a68, 0x00);
        Tools.drawString(g, "网络异常请重试", 560, 325, 0xffff00, 24, true, 0);
        Tools.drawString(g, "确认键继续", 580, 355, 0xffff00, 24, true, 0);

    }

    public int tw;
    public int th;
    public String tiShiText;
    public byte type;
    public int chooseID;
    public int event;

    /**
     * Must run before drawHuanTishi: until then tw and th are 0, so the box width works out to
     * -40, and tiShiText is null.
     */
    public void setMsg(String text, byte type, int event, int w, int h) {
        tiShiText = text;
        this.type = type;
        this.event = event;
        tw = w;
        th = h;
        // Event 89 starts with chooseID 0 and any other event with 1; drawHuanTishi reads chooseID
        // to decide which side gets anniu[1] and the shan animation.
        if (event == 89) {
            chooseID = 0;
        } else {
            chooseID = 1;
        }
    }
    public DCharacter shan;

    /**
     * Draws the box set up by setMsg, centred on the screen and filled with c, with a frame like
     * drawNew's, tiShiText near its top-left, and buttons picked by type.
     */
    public void drawHuanTishi(Graphics g, int c) {
        // The box is 40 px narrower than tw; e.g. tw 440 and th 200 give w 400, X (1280-400)/2 =
        // 440 and Y (720-200)/2 = 260.
        int w = tw - 40;
        int X = (1280 - w) / 2;
        int Y = (720 - th) / 2;
        g.setColor(c);
        g.fillRect(X, Y, w, th);

        int count = w / hengtiao.getWidth() + 1;
        g.setClip(X, Y - 3, w, hengtiao.getHeight());
        for (int i = 0; i < count; i++) {
            g.drawImage(hengtiao, hengtiao.getWidth() * i + X, Y - 3);
        }
        g.setClip(0, 0, 1280, 720);
        g.setClip(X, Y - 3 + th, w, hengtiao.getHeight());
        for (int i = 0; i < count; i++) {
            g.drawImage(hengtiao, hengtiao.getWidth() * i + X, Y - 3 + th);
        }
        g.setClip(0, 0, 1280, 720);


        count = th / shutiao.getHeight() + 1;
        g.setClip(X - 5, Y, shutiao.getWidth(), th);
        for (int i = 0; i < count; i++) {
            g.drawImage(shutiao, X - 5, shutiao.getHeight() * i + Y);
        }
        g.setClip(0, 0, 1280, 720);

        g.setClip(X - 5 + w, Y, shutiao.getWidth(), th);
        for (int i = 0; i < count; i++) {
            g.drawImage(shutiao, X - 5 + w, shutiao.getHeight() * i + Y);
        }
        g.setClip(0, 0, 1280, 720);

        g.setClip(X - 5, Y - 5, kuang.getWidth(), 50);
        Tools.drawRegion(g, kuang,
                0, 0,
                kuang.getWidth(),
                kuang.getHeight(),
                2,
                X - 5, Y - 5,
                20);

        g.setClip(0, 0, 1280, 720);
        g.setClip(X + w - kuang_w + 5, Y - 5, kuang.getWidth(), 50);
        Tools.drawRegion(g, kuang,
                0, 0,
                kuang.getWidth(),
                kuang.getHeight(),
                0,
                X + w - kuang_w + 5, Y - 5,
                20);

        g.setClip(0, 0, 1280, 720);
        g.setClip(X - 5, th + Y - kuang_h + 5 + 50, kuang.getWidth(), 50);
        Tools.drawRegion(g, kuang,
                0, 0,
                kuang.getWidth(),
                kuang.getHeight(),
                3,
                X - 5, th + Y - kuang_h + 5,
                20);

        g.setClip(0, 0, 1280, 720);
        g.setClip(X + w - kuang_w + 5, th + Y - kuang_h + 5 + 50, kuang.getWidth(), 50);
        Tools.drawRegion(g, kuang,
                0, 0,
                kuang.getWidth(),
                kuang.getHeight(),
                1,
                X + w - kuang_w + 5, th + Y - kuang_h + 5,
                20);
        g.setClip(0, 0, 1280, 720);

        Tools.drawString(g, tiShiText,
                X + 40, Y + 20,
                280, 26,
                0xffff00,
                24, true, 0);

        // type 1: a single confirm button; type 2: confirm and back buttons
        switch (type) {
            // One button centred horizontally, its bottom 15 px above the box's lower edge; the
            // queding label is drawn 10 px below the button's top.
            case 1:
                g.drawImage(anniu[0],
                        X + w / 2 - anniu[0].getWidth() / 2,
                        Y + th - 15 - anniu[0].getHeight());

                g.drawImage(queding,
                        X + w / 2 - queding.getWidth() / 2,
                        Y + th - 15 - anniu[0].getHeight() + 10);
                break;
            // Types other than 1 and 2 fall through the switch and draw no buttons.
            case 2:
                // chooseID ^ 1 flips between 0 and 1, so the two buttons always use different
                // images: with chooseID 1 the left gets anniu[0] and the right anniu[1], with 0
                // the reverse; a chooseID other than 0 or 1 indexes past the array.
                g.drawImage(anniu[chooseID ^ 1],
                        X + 20,
                        Y + th - 15 - anniu[chooseID ^ 1].getHeight());
                g.drawImage(anniu[chooseID],
                        X + w - 20 - anniu[chooseID].getWidth(),
                        Y + th - 15 - anniu[chooseID].getHeight());
                // The animation goes to whichever button shows anniu[1]: right when chooseID is 1,
                // left when it is 0; logicAnimation must position it before drawAnimation draws
                // it.
                if (chooseID == 1) {
                    shan.logicAnimation(X + w - 20 - anniu[chooseID].getWidth(), Y + th - 15 - anniu[chooseID].getHeight());
                } else {
                    shan.logicAnimation(X + 20, Y + th - 15 - anniu[chooseID ^ 1].getHeight());
                }
                shan.drawAnimation(g);
                // queding always labels the left button and fanhui the right, whatever chooseID
                // is, so changing chooseID moves only the button image and the animation, not the
                // labels.
                g.drawImage(queding,
                        X + 20 + 65,
                        Y + th - 15 - anniu[chooseID ^ 1].getHeight() + 10);

                g.drawImage(fanhui,
                        X + w - 85 - fanhui.getWidth(),
                        Y + th - 15 - anniu[chooseID].getHeight() + 8);

                break;
        }
    }

    /**
     * Recycles every bitmap and frees the animation, nulling each so a second call does nothing;
     * any draw method called afterwards fails on the null bitmaps, and kuang_w and kuang_h keep
     * their old values.
     */
    public void free() {
        if (kuang != null) {
            kuang.recycle();
            kuang = null;
        }
        if (queding != null) {
            queding.recycle();
            queding = null;
        }
        if (fanhui != null) {
            fanhui.recycle();
            fanhui = null;
        }

        if (hengtiao != null) {
            hengtiao.recycle();
            hengtiao = null;
        }
        if (shutiao != null) {
            shutiao.recycle();
            shutiao = null;
        }

        // Each element is recycled, but only the array reference is set to null.
        if (anniu != null) {
            for (int i = 0; i < anniu.length; i++) {
                if (anniu[i] != null) {
                    anniu[i].recycle();
                }
            }
            anniu = null;
        }
        if (shan != null) {
            shan.free();
            shan = null;
        }
    }
}
