package storage

import android.os.Environment
import android.os.StatFs

/**
 * Проверяет, доступен ли внешний накопитель (SD-карта или внешняя память).
 *
 * @return `true`, если внешний накопитель смонтирован, иначе `false`
 */
fun isExternalStorageMounted(): Boolean {
    return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
}

/**
 * Возвращает количество свободного места на внешнем накопителе в байтах.
 *
 * Если внешний накопитель недоступен, возвращает `-1`.
 *
 * @return количество свободных байт или `-1`, если внешний накопитель недоступен
 */
fun getExternalFreeBytes(): Long {
    // -1 marks unmounted storage; callers must check for it before treating the result as a byte
    // count.
    if (!isExternalStorageMounted()) return -1

    val stat = StatFs(Environment.getExternalStorageDirectory().path)
    val blockSize = stat.blockSizeLong
    val availableBlocks = stat.availableBlocksLong
    // Free bytes are block size times available blocks, e.g. 4096 × 250000 = 1024000000 bytes.
    return blockSize * availableBlocks
}

/**
 * Возвращает количество свободного места во внутреннем хранилище в байтах.
 *
 * @return количество свободных байт во внутреннем хранилище
 */
fun getDataFreeBytes(): Long {
    // Internal data storage is read without a mount check, so these functions never return -1.
    val stat = StatFs(Environment.getDataDirectory().path)
    val blockSize = stat.blockSizeLong
    val availableBlocks = stat.availableBlocksLong
    return blockSize * availableBlocks
}

/**
 * Возвращает общий объём внешнего накопителя в байтах.
 *
 * Если внешний накопитель недоступен, возвращает `-1`.
 *
 * @return общий объём внешнего накопителя или `-1`, если он недоступен
 */
fun getExternalTotalBytes(): Long {
    // -1 marks unmounted storage, as in getExternalFreeBytes.
    if (!isExternalStorageMounted()) return -1

    val stat = StatFs(Environment.getExternalStorageDirectory().path)
    val blockSize = stat.blockSizeLong
    val totalBlocks = stat.blockCountLong
    // Total uses blockCountLong, which includes blocks not available to the app, so it is at least
    // the free figure.
    return blockSize * totalBlocks
}

/**
 * Возвращает общий объём внутреннего хранилища в байтах.
 *
 * @return общий объём данных во внутреннем хранилище
 */
fun getDataTotalBytes(): Long {
    val stat = StatFs(Environment.getDataDirectory().path)
    val blockSize = stat.blockSizeLong
    val totalBlocks = stat.blockCountLong
    return blockSize * totalBlocks
}
