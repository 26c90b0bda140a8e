/*
 * Full-screen canvas that forwards painting and key presses to the SlideShow, and keeps the show's
 * width, height and paused flag in step with the screen size and visibility.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public class ShowCanvas extends FullCanvas {

	private SlideShow slideShow;

	public ShowCanvas(SlideShow slideShow, int width, int height) {
		this.slideShow = slideShow;
		// Size comes from getWidth and getHeight; the width and height arguments go unused.
		this.slideShow.width = getWidth();
		this.slideShow.height = getHeight();
	}

	public void sizeChanged(int width, int height) {
		slideShow.width = getWidth();
		slideShow.height = getHeight();
		repaint();
	}

	public void paint(Graphics g) {
		slideShow.drawSlide(g);
	}

	protected void keyPressed(int keyCode) {
		slideShow.onKey(keyCode);
	}

	protected void keyRepeated(int keyCode) {

	}

	protected void keyReleased(int keyCode) {
	}

	protected void hideNotify() {
		// While hidden, onKey ignores presses.
		slideShow.paused = true;
	}

	protected void showNotify() {
		slideShow.paused = false;
	}


}
