/*
 * Object pool: get pops a cached instance from a concurrent stack and calls allocate when pop
 * returns null; free pushes one back for reuse.
 */
package Jerry.cocos2d.utils.pool;

import Jerry.cocos2d.utils.collections.ConcNodeCachingStack;

public abstract class ConcOneClassPool<T> {

	private ConcNodeCachingStack<T> objs = new ConcNodeCachingStack<T>();

	public T get() {
		T ret = objs.pop();
		
		if (ret == null) {
			ret = allocate();
		}

		return ret;
	}

	public void free(T obj) {
		objs.push(obj);
	}

	protected abstract T allocate();
}
