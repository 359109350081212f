/*
 * Keeps one lazily created RepMng, whose single-thread executor sends queued reports one by one in
 * order. Each send is an HTTP request to the server string plus "upload" or "download", with
 * 5-second connect and read timeouts. An upload writes the record as a binary body and succeeds on
 * a 200; a download reads a record into the same SingleRep. Only downloads report back, through
 * Report.isSuccess and Report.isLoading. write and read share one field order, so they must change
 * together.
 */
package com.melverio.defender2.report;

import com.melverio.defender.GameActivity;
import com.melverio.defender.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queue of reports for the game server named by the string resource report_server, sent one at a
 * time on a worker thread: an upload posts the record, a download fills the report with the
 * server's match (an empty answer leaves it empty) and then sets Report.isSuccess and
 * Report.isLoading.
 */
public class RepMng {
	private static RepMng INSTANCE;
	private ExecutorService _queue = Executors.newSingleThreadExecutor();

	/**
	 * Synchronized so that two threads asking at once cannot create two queues.
	 */
	public static synchronized RepMng getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new RepMng();
		}
		return INSTANCE;
	}

	public void addRep(final SingleRep rep) {
		_queue.execute(new Runnable() {
			@Override
			public void run() {
				send(rep);
			}
		});
	}

	private void send(SingleRep rep) {
		boolean ok = false;
		try {
			String server = GameActivity.getContext().getString(R.string.report_server);
			// Any act other than UPLOAD is treated as a download.
			boolean up = rep.act == SingleRep.UPLOAD;
			HttpURLConnection c = (HttpURLConnection) new URL(server + (up ? "upload" : "download")).openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			if (up) {
				c.setDoOutput(true);
				DataOutputStream out = new DataOutputStream(c.getOutputStream());
				write(out, rep);
				out.close();
				ok = c.getResponseCode() == HttpURLConnection.HTTP_OK;
			} else if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
				DataInputStream in = new DataInputStream(c.getInputStream());
				// getContentLength is -1 when the length is unknown, and then read is still
				// attempted; only an explicit 0 skips it, and that still counts as success.
				if (c.getContentLength() != 0) {
					read(in, rep);
				}
				in.close();
				ok = true;
			}
		} catch (IOException e) {
			// Only IOException is caught here, timeouts included.
			ok = false;
		}
		// isSuccess is set before isLoading is cleared, so code waiting for isLoading to drop
		// finds the result already in place.
		if (rep.act == SingleRep.DOWNLOAD) {
			Report.isSuccess = ok;
			Report.isLoading = false;
		}
	}

	/**
	 * The body is three shorts, two modified-UTF strings, three longs, one int per itemLv entry,
	 * and then the five event lists in a fixed order.
	 */
	static void write(DataOutputStream o, SingleRep r) throws IOException {
		o.writeShort(r.version);
		o.writeShort(r.repLevel);
		o.writeShort(r.time);
		o.writeUTF(r.deviceID);
		o.writeUTF(r.name);
		o.writeLong(r.randomSeed1);
		o.writeLong(r.randomSeed2);
		o.writeLong(r.randomSeed3);
		for (int lv : r.itemLv) {
			o.writeInt(lv);
		}
		write(o, r.arrowRep.getLength(), r.arrowRep.getTimeList(), r.arrowRep.getXList(), r.arrowRep.getYList());
		write(o, r.manaRep.getLength(), r.manaRep.getTimeList());
		write(o, r.monsterRep.getLength(), r.monsterRep.getTimeList());
		write(o, r.wallRep.getLength(), r.wallRep.getTimeList(), r.wallRep.getDamageList());
		write(o, r.magicRep.getLength(), r.magicRep.getTimeList(), r.magicRep.getTypeList(), r.magicRep.getXList(), r.magicRep.getYList());
	}

	/**
	 * Each list is written as its count and then all n values of one array before the next; two
	 * arrow shots write 2, t0, t1, x0, x1, y0, y1.
	 */
	private static void write(DataOutputStream o, short n, short[]... lists) throws IOException {
		o.writeShort(n);
		for (short[] list : lists) {
			for (int i = 0; i < n; i++) {
				o.writeShort(list[i]);
			}
		}
	}

	/**
	 * Reads in exactly the order write uses; the number of itemLv ints comes from the receiving
	 * SingleRep, so both ends need the same item count.
	 */
	static void read(DataInputStream in, SingleRep r) throws IOException {
		r.version = in.readShort();
		r.repLevel = in.readShort();
		r.time = in.readShort();
		r.deviceID = in.readUTF();
		r.name = in.readUTF();
		r.randomSeed1 = in.readLong();
		r.randomSeed2 = in.readLong();
		r.randomSeed3 = in.readLong();
		for (int i = 0; i < r.itemLv.length; i++) {
			r.itemLv[i] = in.readInt();
		}
		r.arrowRep.setLength(read(in, r.arrowRep.getTimeList(), r.arrowRep.getXList(), r.arrowRep.getYList()));
		r.manaRep.setLength(read(in, r.manaRep.getTimeList()));
		r.monsterRep.setLength(read(in, r.monsterRep.getTimeList()));
		r.wallRep.setLength(read(in, r.wallRep.getTimeList(), r.wallRep.getDamageList()));
		r.magicRep.setLength(read(in, r.magicRep.getTimeList(), r.magicRep.getTypeList(), r.magicRep.getXList(), r.magicRep.getYList()));
	}

	/**
	 * Fills the given arrays in place and returns the count for setLength; every array must
	 * already hold at least n entries.
	 */
	private static short read(DataInputStream in, short[]... lists) throws IOException {
		short n = in.readShort();
		for (short[] list : lists) {
			for (int i = 0; i < n; i++) {
				list[i] = in.readShort();
			}
		}
		return n;
	}
}
