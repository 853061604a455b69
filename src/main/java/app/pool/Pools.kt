/*
 * Provides fixed-capacity object pools that hand instances out and take them back in last-in,
 * first-out order. SimplePool keeps pooled instances in array slots 0 until size. SynchronizedPool
 * runs both operations under a private lock.
 */
package app.pool

class Pools {
	interface Pool<T : Any> {
		fun acquire(): T?
		fun release(instance: T): Boolean
	}
	
	open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {
		init {
			require(maxPoolSize > 0) { "The max pool size must be > 0" }
		}
		
		private val elements: Array<Any?> = arrayOfNulls<Any>(maxPoolSize)
		private var size = 0
		
		@Suppress("UNCHECKED_CAST")
		override fun acquire(): T? {
			return if (size > 0) {
				val lastPooledIndex: Int = size - 1
				val instance: T = elements[lastPooledIndex] as T
				// Clearing the slot removes the pool's reference to the instance it hands out.
				elements[lastPooledIndex] = null
				size--
				instance
			} else {
				null
			}
		}
		
		override fun release(instance: T): Boolean {
			// Identity scan over pooled slots; releasing the same instance twice throws
			// IllegalStateException.
			check(!isInPool(instance)) { "Already in the pool!" }
			if (size < elements.size) {
				elements[size] = instance
				size++
				return true
			}
			// When the pool is full, the instance is not stored and the caller keeps it.
			return false
		}
		
		private fun isInPool(instance: T): Boolean {
			for (i in 0 until size) {
				if (elements[i] === instance) {
					return true
				}
			}
			return false
		}
	}
	
	class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {
		private val lock: Any = Any()
		
		override fun acquire(): T? {
			synchronized(lock) { return super.acquire() }
		}
		
		override fun release(instance: T): Boolean {
			synchronized(lock) { return super.release(instance) }
		}
	}
}
