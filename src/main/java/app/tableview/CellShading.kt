package app.tableview

import com.obdazo.ims.model.Cell
import com.obdazo.ims.model.RowHeader

/** Total cells (and total rows' headers) are shown shaded. */
val Cell.isShaded: Boolean get() = isTotal

/** A total row's header is shown shaded. */
val RowHeader.isRowShaded: Boolean get() = isTotal

/** Grand-total cells, and the grand-total row's header, are shown highlighted. */
val Cell.isHighlighted: Boolean get() = if (this is RowHeader) grantTotal else isGrandTotal
