// Stands in for the J2ME record store: each store is a file in the app's files folder.
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.TreeMap;

import inlogic.android.app.InlogicMidletActivity;

public class RecordStore {

	private final File file;
	private int nextId = 1;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();

	private RecordStore(File file) {
		this.file = file;
	}

	private static File file(String name) {
		return new File(InlogicMidletActivity.DEFAULT_ACTIVITY.getFilesDir(), name + ".rms");
	}

	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		RecordStore rs = new RecordStore(file(name));
		synchronized (RecordStore.class) {
			if (rs.file.exists())
				rs.read();
			else if (create)
				rs.write();
			else
				throw new RecordStoreNotFoundException(name);
		}
		return rs;
	}

	public static void deleteRecordStore(String name) throws RecordStoreException {
		synchronized (RecordStore.class) {
			if (!file(name).delete())
				throw new RecordStoreNotFoundException(name);
		}
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		int id = nextId++;
		records.put(id, Arrays.copyOfRange(data, offset, offset + numBytes));
		write();
		return id;
	}

	public void setRecord(int recordId, byte[] data, int offset, int numBytes) throws RecordStoreException {
		getRecord(recordId);
		records.put(recordId, Arrays.copyOfRange(data, offset, offset + numBytes));
		write();
	}

	public byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] data = records.get(recordId);
		// MIDP throws InvalidRecordIDException for an unknown id; here it is a plain
		// RecordStoreException.
		if (data == null)
			throw new RecordStoreException("no record " + recordId);
		return data.clone();
	}

	public int getNumRecords() {
		return records.size();
	}

	/**
	 * Filter, comparator and keepUpdated are ignored; ids always come in ascending order.
	 */
	public RecordEnumeration enumerateRecords(Object filter, Object comparator, boolean keepUpdated) {
		return new RecordEnumeration(records.keySet().toArray(new Integer[0]));
	}

	/**
	 * Does nothing, so the store stays usable; MIDP then throws RecordStoreNotOpenException.
	 */
	public void closeRecordStore() {
	}

	private void read() throws RecordStoreException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			nextId = in.readInt();
			for (int n = in.readInt(); n > 0; n--) {
				int id = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				records.put(id, data);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	private void write() throws RecordStoreException {
		synchronized (RecordStore.class) {
			try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
				out.writeInt(nextId);
				out.writeInt(records.size());
				for (Integer id : records.keySet()) {
					out.writeInt(id);
					out.writeInt(records.get(id).length);
					out.write(records.get(id));
				}
			} catch (IOException e) {
				throw new RecordStoreException(e.toString());
			}
		}
	}
}
