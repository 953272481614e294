package com.google.android.filament.utils

/*
 * Stand-in for the matrix functions of Filament's math utilities: scale, translation and
 * transpose.
 */

fun scale(scale: Float3): Mat4 {
    return Mat4(floatArrayOf(
            scale.x, 0f, 0f, 0f,
            0f, scale.y, 0f, 0f,
            0f, 0f, scale.z, 0f,
            0f, 0f, 0f, 1f))
}

fun translation(offset: Float3): Mat4 {
    return Mat4(floatArrayOf(
            1f, 0f, 0f, offset.x,
            0f, 1f, 0f, offset.y,
            0f, 0f, 1f, offset.z,
            0f, 0f, 0f, 1f))
}

fun transpose(matrix: Mat4): Mat4 {
    val out = FloatArray(16)
    for (r in 0 until 4) {
        for (c in 0 until 4) {
            out[c * 4 + r] = matrix.m[r * 4 + c]
        }
    }
    return Mat4(out)
}
