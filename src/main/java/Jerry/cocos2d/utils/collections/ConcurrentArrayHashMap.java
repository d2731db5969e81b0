/*
 * Key-value map whose entries sit in an array list while a hash map stores each key's index; every
 * public method synchronizes on the instance. Each entry links to the entry at the next index, so
 * callers iterate with firstValue and nextValue. Entry objects are taken from and returned to a
 * pool.
 */
package Jerry.cocos2d.utils.collections;

import Jerry.cocos2d.utils.pool.OneClassPool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A hashmap which is backed by an arraylist.
 * 
 * @param <K>
 *            Key
 * @param <V>
 *            Value
 */
public class ConcurrentArrayHashMap<K, V> {

	OneClassPool<Entry> pool = new OneClassPool<Entry>() {
		@Override
		protected Entry allocate() {
			return new Entry();
		}
	};

	public final class Entry {
		K key;
		V value;
		Entry next;

		public V getValue() {
			return value;
		}
	}

	private ArrayList<Entry> array = new ArrayList<Entry>();
	private HashMap<K, Integer> map = new HashMap<K, Integer>();

	public ConcurrentArrayHashMap() {

	}

	public synchronized void put(K key, V value) {
		Integer pos = map.get(key);

		if (pos == null) {
			int ind = array.size();
			Entry entry = pool.get();
			entry.key = key;
			entry.value = value;

			array.add(entry);

			if (ind > 0) {
				Entry prev = array.get(ind - 1);
				prev.next = entry;
			}

			// The stored index is the list size before the add, so the third key put maps to 2.
			map.put(key, ind);

		} else {
			array.get(pos).value = value;
		}

	}

	public synchronized V get(K key) {
		Integer ind = map.get(key);

		return (ind == null) ? null : array.get(ind).value;
	}

	public synchronized V remove(K key) {
		V o = null;

		Integer ind = map.get(key);

		if (ind != null) {
			map.remove(key);

			int curInd = ind;
			int lastInd = array.size() - 1;

			o = array.get(curInd).value;

			// Fills the removed slot with the last key and value so indexes stay contiguous;
			// removing index 0 from [a, b, c] leaves [c, b], which also changes iteration order.
			if (curInd != lastInd) {
				// Take the element at last pos and shift to curPos
				K lastKey = array.get(lastInd).key;
				array.get(curInd).value = array.get(lastInd).value;
				array.get(curInd).key = lastKey;
				// update the element in last pos
				map.put(lastKey, ind);
			}

			// Cuts the link from the new last entry to the slot that is about to be dropped.
			if (lastInd != 0) {
				array.get(lastInd - 1).next = null;
			}

			Entry removedEntry = array.remove(lastInd);
			removedEntry.key = null;
			removedEntry.value = null;

			pool.free(removedEntry);
		}

		return o;
	}

	public synchronized Entry firstValue() {
		return array.isEmpty() ? null : array.get(0);
	}

	public synchronized Entry nextValue(Entry prev) {
		return prev.next;
	}

}
