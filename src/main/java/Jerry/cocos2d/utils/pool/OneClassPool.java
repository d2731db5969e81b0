/*
 * get hands back the most recently freed object, or a new one from allocate when none is free.
 */
package Jerry.cocos2d.utils.pool;

import java.util.ArrayList;

/** Keeps freed objects of one class for reuse; not thread-safe (see ConcOneClassPool). */
public abstract class OneClassPool<T> {

	private ArrayList<T> objs = new ArrayList<T>();

	public T get() {
		return objs.isEmpty() ? allocate() : objs.remove(objs.size() - 1);
	}

	public void free(T obj) {
		// Nothing is reset or checked, so an object freed twice is handed out twice.
		objs.add(obj);
	}

	protected abstract T allocate();
}
