package utils

/** Pairs the keys with the values at the same index; extra entries of the longer array are dropped. */
fun <K, V> Array<K>.zipArrayToMap(values: Array<V>): Map<K, V> = zip(values).toMap()
