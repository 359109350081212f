package com.melverio.defender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ReportServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * Starts the program and runs the steps of the input file named by -Dinput (one a line: frames N,
 * tap|down|move|up X Y, back, text S, pause, resume, saves; a dialog in front takes back and the
 * touches), printing after each step the scene,
 * any dialog or toast, and the textures drawn in the last frame. The game server stand-in runs
 * beside it unless -Dserver=off.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		String input = System.getProperty("input", "");
		List<String> steps = input.isEmpty() ? Collections.<String>emptyList()
				: Files.readAllLines(Paths.get(input), StandardCharsets.UTF_8);
		ReportServer server = "off".equals(System.getProperty("server")) ? null : Driver.server();
		Driver d = new Driver();
		d.frames(20);
		print(d, "start");
		for (String step : steps) {
			String[] a = step.trim().split(" ", 2);
			switch (a[0]) {
			case "frames":
				d.frames(Integer.parseInt(a[1]));
				break;
			case "tap":
			case "down":
			case "move":
			case "up":
				String[] xy = a[1].split(" ");
				float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
				if (a[0].equals("tap")) {
					d.tap(x, y);
				} else {
					d.touch(a[0].equals("down") ? 0 : a[0].equals("up") ? 1 : 2, x, y);
				}
				break;
			case "back":
				d.back();
				break;
			case "text":
				d.text(a.length > 1 ? a[1] : "");
				break;
			case "pause":
				d.controller.pause();
				break;
			case "resume":
				d.controller.resume();
				break;
			case "saves":
				break;
			default:
				continue;
			}
			d.frames(1);
			print(d, step.trim());
			for (int i = 0; a[0].equals("saves") && i < 4; i++) {
				System.out.println("  save" + i + " " + d.save(i));
			}
		}
		if (server != null) {
			server.stop();
		}
	}

	private static int toasts;

	private static void print(Driver d, String step) {
		System.out.println("> " + step);
		System.out.println("  scene " + Game.CurrentScene + (Game.TargetScene != Game.CurrentScene ? " -> " + Game.TargetScene : ""));
		String dialog = d.dialogText();
		if (dialog != null) {
			System.out.println("  dialog " + dialog);
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast " + d.toast());
		}
		System.out.println("  drawn " + d.drawn());
	}
}
