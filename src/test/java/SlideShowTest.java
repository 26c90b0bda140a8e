/*
 * Drives the SlideShow MIDlet inside a headless MicroEmulator and checks it by painting its canvas
 * to an off-screen image and sampling five pixels. Each test starts a fresh emulator in start,
 * then sends key codes straight to the canvas and compares the sampled colours before and after.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class SlideShowTest {

	private SlideShow slideShow;
	private ShowCanvas canvas;

	@Before
	public void start() throws InterruptedException {
		Headless.main(new String[] {"--usesystemclassloader", "SlideShow"});
		slideShow = (SlideShow) MIDletBridge.getCurrentMIDlet();
		// Polls every 10 ms, with no timeout, until the MIDlet has set a current displayable.
		while ((canvas = (ShowCanvas) Display.getDisplay(slideShow).getCurrent()) == null) {
			Thread.sleep(10);
		}
	}

	// the screen's corner, then four points inside a 120x80 slide, symmetric about the screen's centre
	private int[] capture() {
		int w = canvas.getWidth(), h = canvas.getHeight();
		Image image = Image.createImage(w, h);
		canvas.paint(image.getGraphics());
		int[] rgb = new int[5];
		image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		for (int i = 1; i < 5; i++) {
			// On the 176x220 screen the centre is (88,110), so i=1..4 sample (32,146), (143,146),
			// (32,73) and (143,73).
			image.getRGB(rgb, i, 1, w / 2 + (i % 2 == 0 ? 55 : -56), h / 2 + (i < 3 ? 36 : -37), 1, 1);
		}
		return rgb;
	}

	@Test
	public void startShowsSlideZeroCentredOnBlack() {
		int[] shown = capture();
		assertEquals(176, canvas.getWidth());
		assertEquals(220, canvas.getHeight());
		// Masking drops the alpha byte, so only the RGB value must be black.
		assertEquals(0, shown[0] & 0xffffff);
		assertFalse(shown[1] == shown[0]);
		assertArrayEquals(new int[] {shown[1], shown[1], shown[1]}, Arrays.copyOfRange(shown, 2, 5));
	}

	@Test
	public void keysShowNextSlideThenWrapToSlideOne() {
		int[] zero = capture();
		canvas.keyPressed(53);
		int[] one = capture();
		canvas.keyPressed(53);
		int[] two = capture();
		canvas.keyPressed(53);
		assertFalse(Arrays.equals(zero, one) || Arrays.equals(one, two) || Arrays.equals(zero, two));
		// The third press must bring back exactly what slide one showed.
		assertArrayEquals(one, capture());
	}

	@Test
	public void rightSoftKeyQuits() {
		canvas.keyPressed(-7);
		assertNotSame(slideShow, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void keysDoNothingWhileHidden() {
		int[] zero = capture();
		// Calling the visibility callbacks directly simulates the canvas leaving and then
		// returning to the screen.
		canvas.hideNotify();
		canvas.keyPressed(53);
		assertArrayEquals(zero, capture());
		canvas.showNotify();
		canvas.keyPressed(53);
		assertFalse(Arrays.equals(zero, capture()));
	}
}
