package app.tableview.adapter

/** The table adapter the header and cell adapters belong to. */
typealias TableAdapter = app.table.TableAdapter
