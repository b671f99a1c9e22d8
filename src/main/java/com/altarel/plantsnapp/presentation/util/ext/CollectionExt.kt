package com.altarel.plantsnapp.presentation.util.ext

/**
 * Merge list's item with the new one
 * If new exist in old list then it will replace by the new. In other case it will add at the end.
 */

fun <E> MutableList<E>.mergeNewItemList(items: List<E>) = items.forEach { item ->
    if (contains(item)) with(indexOf(item)) {
        removeAt(this)
        add(this, item)
    } else
        add(item)
}

/**
 * Equal items are replaced in place; new ones go to the end.
 */
fun <E> MutableList<E>.mergeItem(item: E) {
    if (contains(item)) with(indexOf(item)) {
        removeAt(this)
        add(this, item)
    } else
        add(item)
}

/**
 * An existing equal item moves to the front; a new one is inserted there.
 */
fun <E> MutableList<E>.mergeFirstItem(item: E) {
    if (contains(item)) {
        removeAt(indexOf(item))
        add(0, item)
    } else
        add(0, item)
}

fun <E> MutableList<E>.mergeUpdatedItem(position: Int, item: E) {
    var index = position
    // The list position of the equal item wins over the given position; with no match, the
    // given position is used.
    if (contains(item) && indexOf(item) != position)
        index = indexOf(item)

    removeAt(index)
    add(index, item)
}
