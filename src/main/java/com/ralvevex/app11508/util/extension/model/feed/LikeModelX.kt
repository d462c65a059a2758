/*
 * Null-safe readers of a like's owner fields. With no owner, the id is 0, the name and image are
 * null, and the client flag is false.
 */
package com.ralvevex.app11508.util.extension.model.feed

import com.ralvevex.app11508.model.feed.LikeModel

fun LikeModel.ownerId(): Int = owner?.id ?: 0

fun LikeModel.ownerName(): String? = owner?.userName

fun LikeModel.ownerImageName(): String? = owner?.imageName

fun LikeModel.isClient(): Boolean = owner?.isClient == true
