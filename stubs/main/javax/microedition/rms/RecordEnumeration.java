// Stands in for the J2ME record enumeration: the record ids of a store, in order.
package javax.microedition.rms;

public class RecordEnumeration {

	private final Integer[] ids;
	private int next;

	RecordEnumeration(Integer[] ids) {
		this.ids = ids;
	}

	public int nextRecordId() throws RecordStoreException {
		if (next >= ids.length)
			throw new RecordStoreException("no more records");
		return ids[next++];
	}
}
