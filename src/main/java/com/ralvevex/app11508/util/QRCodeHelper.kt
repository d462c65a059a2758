/*
 * Draws a QR code bitmap. createQRCode asks QrEncoder for a square grid of modules and paints each
 * dark one as a square, shifted by a four-module quiet zone. QrEncoder picks the smallest version
 * from 1 to 10 whose level-M capacity holds the byte-mode header and data. It then packs and pads
 * the data codewords, splits them into blocks with Reed–Solomon error correction and interleaves
 * them. Next it draws the fixed patterns, marking them in isFunction so later steps skip them,
 * lays the codeword bits in zigzag column pairs, and tries all eight masks, keeping the one with
 * the lowest penalty.
 */
package com.ralvevex.app11508.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * A size x size QR code of the text, dark modules in the colour on white with a quiet zone, or
 * null when the text is too long (more than 213 UTF-8 bytes) or the size is not positive.
 */
fun createQRCode(color: Int, text: String, size: Int): Bitmap? {
    // A non-positive size would make createBitmap throw, so it is rejected here first.
    if (size <= 0) return null
    // Null means the bytes don't fit version 10. The limit counts UTF-8 bytes, so each non-ASCII
    // character uses two to four of the 213.
    val modules = QrEncoder.encode(text.toByteArray(Charsets.UTF_8)) ?: return null
    // The quiet zone lies on both sides. Version 1 has 21 modules, so count is 29, and a 290-pixel
    // bitmap gives 10-pixel modules.
    val count = modules.size + 2 * QUIET_ZONE_MODULES
    // moduleSize is a float so the grid spans the whole bitmap even when size is not a multiple of
    // count.
    val moduleSize = size.toFloat() / count
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The white fill serves as the light modules and the quiet zone, so only dark modules are
    // drawn.
    canvas.drawColor(Color.WHITE)
    val paint = Paint().apply { this.color = color }
    for (y in modules.indices) {
        for (x in modules.indices) {
            // Rows come first: modules[y][x].
            if (modules[y][x]) {
                val left = (x + QUIET_ZONE_MODULES) * moduleSize
                val top = (y + QUIET_ZONE_MODULES) * moduleSize
                canvas.drawRect(left, top, left + moduleSize, top + moduleSize, paint)
            }
        }
    }
    return bitmap
}

/**
 * Four light modules on each side, where the scanner expects blank space around the code.
 */
private const val QUIET_ZONE_MODULES = 4

/**
 * A QR code encoder for byte-mode data at error correction level M, versions 1 to 10 (ISO/IEC
 * 18004). The smallest version that holds the data is used, with the mask of lowest penalty.
 */
private object QrEncoder {

    /** Per version 1..10, level M: error correction codewords per block. */
    private val EC_PER_BLOCK = intArrayOf(10, 16, 26, 18, 24, 16, 18, 22, 22, 26)
    /** Per version, level M: blocks of the short kind and their data codewords. */
    private val SHORT_BLOCKS = intArrayOf(1, 1, 1, 2, 2, 4, 4, 2, 3, 4)
    /**
     * For example, version 8 has 2 short blocks of 38 and 2 long ones of 39, which is 154 data
     * codewords.
     */
    private val SHORT_BLOCK_DATA = intArrayOf(16, 28, 44, 32, 43, 27, 31, 38, 36, 43)
    /** Per version: blocks one data codeword longer than the short ones. */
    private val LONG_BLOCKS = intArrayOf(0, 0, 0, 0, 0, 0, 0, 2, 2, 1)
    /**
     * Alignment pattern centres, used as both row and column values, for each version; version 1
     * has none.
     */
    private val ALIGNMENT = arrayOf(
        intArrayOf(), intArrayOf(6, 18), intArrayOf(6, 22), intArrayOf(6, 26), intArrayOf(6, 30),
        intArrayOf(6, 34), intArrayOf(6, 22, 38), intArrayOf(6, 24, 42), intArrayOf(6, 26, 46),
        intArrayOf(6, 28, 50))
    /** The format bits of level M. */
    private const val EC_LEVEL_M_BITS = 0

    /**
     * gfExp repeats after 255 entries and is 512 long, so multiply can index gfLog[a] + gfLog[b]
     * (at most 508) without a modulo.
     */
    private val gfExp = IntArray(512)
    private val gfLog = IntArray(256)

    /**
     * x doubles at each step and is reduced with 0x11D when it reaches 9 bits, so gfExp[i] is 2 to
     * the i-th power in the field and gfLog is its inverse. gfLog[0] is never set, and multiply
     * never reads it.
     */
    init {
        var x = 1
        for (i in 0 until 255) {
            gfExp[i] = x
            gfLog[x] = i
            x = x shl 1
            if (x and 0x100 != 0) x = x xor 0x11D
        }
        for (i in 255 until 512) gfExp[i] = gfExp[i - 255]
    }

    fun encode(data: ByteArray): Array<BooleanArray>? {
        // The need is a 4-bit mode, the length field and 8 bits per byte. With 20 bytes that is
        // 4+8+160 = 172 bits: version 1 holds only 128, version 2 holds 224, so version 2 is
        // chosen.
        val version = (1..10).firstOrNull { dataCapacityBits(it) >= 4 + countBits(it) + data.size * 8 } ?: return null
        val codewords = interleave(version, dataCodewords(version, data))
        // The side is 21 modules at version 1 and 57 at version 10.
        val size = 17 + 4 * version
        val modules = Array(size) { BooleanArray(size) }
        val isFunction = Array(size) { BooleanArray(size) }
        // This order matters: drawCodewords fills only modules that are not yet marked in
        // isFunction.
        drawFunctionPatterns(version, modules, isFunction)
        drawCodewords(codewords, modules, isFunction)
        var best: Array<BooleanArray>? = null
        var bestPenalty = Int.MAX_VALUE
        for (mask in 0 until 8) {
            // Each mask works on a copy, so every candidate starts from the same unmasked grid.
            val candidate = Array(size) { modules[it].copyOf() }
            applyMask(mask, candidate, isFunction)
            // The format bits hold the mask number, so they are written after masking, into the
            // reserved areas that applyMask left alone.
            drawFormatBits(mask, candidate)
            val penalty = penalty(candidate)
            // A strict < keeps the lowest mask number on a tie. best can't stay null, because any
            // penalty is below Int.MAX_VALUE.
            if (penalty < bestPenalty) {
                bestPenalty = penalty
                best = candidate
            }
        }
        return best
    }

    /**
     * The byte-mode length field is 8 bits for versions 1 to 9 and 16 for version 10.
     */
    private fun countBits(version: Int) = if (version < 10) 8 else 16

    private fun dataCodewordCount(version: Int): Int {
        val i = version - 1
        // For example, version 10 gives 4 × 43 + 1 × 44 = 216.
        return SHORT_BLOCKS[i] * SHORT_BLOCK_DATA[i] + LONG_BLOCKS[i] * (SHORT_BLOCK_DATA[i] + 1)
    }

    private fun dataCapacityBits(version: Int) = dataCodewordCount(version) * 8

    private fun dataCodewords(version: Int, data: ByteArray): IntArray {
        val bits = ArrayList<Boolean>()
        fun append(value: Int, length: Int) {
            for (i in length - 1 downTo 0) bits.add((value ushr i) and 1 == 1)
        }
        // This is the byte-mode indicator.
        append(0b0100, 4)
        append(data.size, countBits(version))
        data.forEach { append(it.toInt() and 0xFF, 8) }
        val capacity = dataCapacityBits(version)
        // The terminator is up to four zero bits, fewer when little room is left. The version
        // choice ensures capacity ≥ bits.size, so the length is never negative.
        append(0, minOf(4, capacity - bits.size))
        // Pads with zero bits to the next byte boundary.
        while (bits.size % 8 != 0) bits.add(false)
        val result = IntArray(capacity / 8)
        val filled = bits.size / 8
        for (i in 0 until filled) {
            var byte = 0
            for (b in 0 until 8) byte = (byte shl 1) or (if (bits[i * 8 + b]) 1 else 0)
            result[i] = byte
        }
        // The remaining codewords alternate 0xEC and 0x11, starting with 0xEC.
        for (i in filled until result.size) result[i] = if ((i - filled) % 2 == 0) 0xEC else 0x11
        return result
    }

    private fun interleave(version: Int, data: IntArray): IntArray {
        val i = version - 1
        val ecCount = EC_PER_BLOCK[i]
        val blockCount = SHORT_BLOCKS[i] + LONG_BLOCKS[i]
        val generator = generatorPolynomial(ecCount)
        val dataBlocks = ArrayList<IntArray>()
        val ecBlocks = ArrayList<IntArray>()
        var offset = 0
        for (block in 0 until blockCount) {
            // Short blocks come first; the long ones after them are one codeword longer.
            val length = SHORT_BLOCK_DATA[i] + if (block < SHORT_BLOCKS[i]) 0 else 1
            val blockData = data.copyOfRange(offset, offset + length)
            offset += length
            dataBlocks.add(blockData)
            ecBlocks.add(remainder(blockData, generator))
        }
        val result = ArrayList<Int>()
        // The range is inclusive: the last column exists only in long blocks, and the size check
        // skips short ones there. Data goes column by column across the blocks, then the
        // error-correction codewords the same way.
        for (column in 0..SHORT_BLOCK_DATA[i]) {
            dataBlocks.forEach { if (column < it.size) result.add(it[column]) }
        }
        for (column in 0 until ecCount) {
            ecBlocks.forEach { result.add(it[column]) }
        }
        return result.toIntArray()
    }

    /**
     * Multiplies through logarithms; zero has no logarithm, so it is handled first.
     */
    private fun multiply(a: Int, b: Int): Int = if (a == 0 || b == 0) 0 else gfExp[gfLog[a] + gfLog[b]]

    /** Coefficients from the highest degree down, the leading 1 left out. */
    private fun generatorPolynomial(degree: Int): IntArray {
        // Multiplies (x + 2^d) together for d from 0 to degree-1, highest coefficient first. In
        // this field, adding is xor.
        var poly = intArrayOf(1)
        for (d in 0 until degree) {
            val next = IntArray(poly.size + 1)
            for (j in poly.indices) {
                next[j] = next[j] xor poly[j]
                next[j + 1] = next[j + 1] xor multiply(poly[j], gfExp[d])
            }
            poly = next
        }
        // The leading coefficient is always 1, and remainder does not use it.
        return poly.copyOfRange(1, poly.size)
    }

    /**
     * Long division of the block by the generator, one codeword at a time, with result as a shift
     * register. It leaves degree error-correction codewords.
     */
    private fun remainder(data: IntArray, generator: IntArray): IntArray {
        val result = IntArray(generator.size)
        for (byte in data) {
            val factor = byte xor result[0]
            System.arraycopy(result, 1, result, 0, result.size - 1)
            result[result.size - 1] = 0
            for (j in generator.indices) result[j] = result[j] xor multiply(generator[j], factor)
        }
        return result
    }

    private fun drawFunctionPatterns(version: Int, modules: Array<BooleanArray>, isFunction: Array<BooleanArray>) {
        val size = modules.size
        fun set(x: Int, y: Int, dark: Boolean) {
            modules[y][x] = dark
            isFunction[y][x] = true
        }
        // The timing patterns on row 6 and column 6 are dark at even indices.
        for (i in 0 until size) {
            set(6, i, i % 2 == 0)
            set(i, 6, i % 2 == 0)
        }
        // Finders centred 3 modules in from three corners. The 9x9 area includes the light
        // separator at distance 4, clipped at the grid's edges; distances 2 and 4 are light.
        for ((cx, cy) in listOf(3 to 3, size - 4 to 3, 3 to size - 4)) {
            for (dy in -4..4) for (dx in -4..4) {
                val x = cx + dx
                val y = cy + dy
                if (x in 0 until size && y in 0 until size) {
                    val distance = maxOf(Math.abs(dx), Math.abs(dy))
                    set(x, y, distance != 2 && distance != 4)
                }
            }
        }
        val positions = ALIGNMENT[version - 1]
        for (ay in positions) for (ax in positions) {
            // Skips the three centre pairs that would land on finders, for example (6, 6).
            val onFinder = (ax == 6 && ay == 6) || (ax == 6 && ay == positions.last()) || (ax == positions.last() && ay == 6)
            if (onFinder) continue
            // A 5x5 pattern: the centre and the outer ring are dark, and the ring at distance 1 is
            // light.
            for (dy in -2..2) for (dx in -2..2) {
                set(ax + dx, ay + dy, maxOf(Math.abs(dx), Math.abs(dy)) != 1)
            }
        }
        // Reserves the format areas; their bits are drawn once the mask is chosen.
        drawFormatBits(0, modules, isFunction)
        // Versions 7 to 10 add 18 version bits: the version above a 12-bit remainder computed with
        // 0x1F25. They are drawn as a 3x6 block near the top-right finder and a 6x3 block near the
        // bottom-left one.
        if (version >= 7) {
            var rem = version
            for (i in 0 until 12) rem = (rem shl 1) xor ((rem ushr 11) * 0x1F25)
            val bits = (version shl 12) or rem
            for (i in 0 until 18) {
                val dark = (bits ushr i) and 1 == 1
                val a = size - 11 + i % 3
                val b = i / 3
                set(a, b, dark)
                set(b, a, dark)
            }
        }
    }

    private fun drawFormatBits(mask: Int, modules: Array<BooleanArray>, isFunction: Array<BooleanArray>? = null) {
        val size = modules.size
        // The level bits sit above the 3-bit mask. Ten remainder bits from 0x537 are appended, and
        // all 15 bits are xored with 0x5412.
        val data = (EC_LEVEL_M_BITS shl 3) or mask
        var rem = data
        for (i in 0 until 10) rem = (rem shl 1) xor ((rem ushr 9) * 0x537)
        val bits = ((data shl 10) or rem) xor 0x5412
        fun set(x: Int, y: Int, dark: Boolean) {
            modules[y][x] = dark
            isFunction?.let { it[y][x] = true }
        }
        fun bit(i: Int) = (bits ushr i) and 1 == 1
        // The first copy goes around the top-left finder, stepping over (8, 6) and (6, 8) on the
        // timing lines.
        for (i in 0..5) set(8, i, bit(i))
        set(8, 7, bit(6))
        set(8, 8, bit(7))
        set(7, 8, bit(8))
        for (i in 9 until 15) set(14 - i, 8, bit(i))
        // The second copy is split between the right end of row 8 and the bottom of column 8.
        for (i in 0 until 8) set(size - 1 - i, 8, bit(i))
        for (i in 8 until 15) set(8, size - 15 + i, bit(i))
        set(8, size - 8, true)
    }

    private fun drawCodewords(codewords: IntArray, modules: Array<BooleanArray>, isFunction: Array<BooleanArray>) {
        val size = modules.size
        var bitIndex = 0
        // Zigzags over column pairs from the right edge. Column 6 holds the timing pattern, so at
        // right == 6 the pair moves to columns 5 and 4.
        var right = size - 1
        while (right >= 1) {
            if (right == 6) right = 5
            for (vertical in 0 until size) {
                for (j in 0 until 2) {
                    val x = right - j
                    // size - 1 is always a multiple of 4, so the first pair runs upward, and each
                    // pair after it turns.
                    val upward = ((right + 1) and 2) == 0
                    val y = if (upward) size - 1 - vertical else vertical
                    if (!isFunction[y][x]) {
                        // Bits are taken most significant first; modules past the last codeword
                        // stay light.
                        if (bitIndex < codewords.size * 8) {
                            modules[y][x] = (codewords[bitIndex ushr 3] ushr (7 - (bitIndex and 7))) and 1 == 1
                        }
                        bitIndex++
                    }
                }
            }
            right -= 2
        }
    }

    private fun applyMask(mask: Int, modules: Array<BooleanArray>, isFunction: Array<BooleanArray>) {
        for (y in modules.indices) for (x in modules.indices) {
            // Function modules are never masked, so the finders, timing lines and format areas
            // keep their pattern.
            if (isFunction[y][x]) continue
            val invert = when (mask) {
                0 -> (x + y) % 2 == 0
                1 -> y % 2 == 0
                2 -> x % 3 == 0
                3 -> (x + y) % 3 == 0
                4 -> (x / 3 + y / 2) % 2 == 0
                5 -> x * y % 2 + x * y % 3 == 0
                6 -> (x * y % 2 + x * y % 3) % 2 == 0
                else -> ((x + y) % 2 + x * y % 3) % 2 == 0
            }
            if (invert) modules[y][x] = !modules[y][x]
        }
    }

    /** The standard's penalty rules N1 to N4; lower is easier to scan. */
    private fun penalty(modules: Array<BooleanArray>): Int {
        val size = modules.size
        var result = 0
        // Rows first, then columns.
        for (horizontal in listOf(true, false)) {
            for (a in 0 until size) {
                var runColor = false
                var runLength = 0
                val line = BooleanArray(size) { b -> if (horizontal) modules[a][b] else modules[b][a] }
                for (b in 0 until size) {
                    if (b > 0 && line[b] == runColor) {
                        runLength++
                    } else {
                        // A run of 5 or more of one colour scores its length minus 2, so a run of
                        // 7 adds 5.
                        if (runLength >= 5) result += runLength - 2
                        runColor = line[b]
                        runLength = 1
                    }
                }
                if (runLength >= 5) result += runLength - 2
                // Each 1011101 with four light modules on one side, or its mirror, adds 40.
                for (b in 0..size - 11) {
                    val pattern = booleanArrayOf(true, false, true, true, true, false, true, false, false, false, false)
                    if (pattern.indices.all { line[b + it] == pattern[it] } ||
                        pattern.indices.all { line[b + it] == pattern[pattern.size - 1 - it] }) {
                        result += 40
                    }
                }
            }
        }
        // Each 2x2 block of one colour adds 3, with overlapping blocks counted separately.
        for (y in 0 until size - 1) for (x in 0 until size - 1) {
            val color = modules[y][x]
            if (color == modules[y][x + 1] && color == modules[y + 1][x] && color == modules[y + 1][x + 1]) result += 3
        }
        val dark = modules.sumBy { row -> row.count { it } }
        // 10 for each full 5% away from half dark. For example, 58% dark gives 8 / 5 = 1, so it
        // adds 10.
        val percent = dark * 100 / (size * size)
        result += Math.abs(percent - 50) / 5 * 10
        return result
    }
}
