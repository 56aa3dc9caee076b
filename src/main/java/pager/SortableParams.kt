package pager

/**
 * What a pager keeps for one page; pages are ordered by [order], their position.
 */
class SortableParams(var order: Int)
