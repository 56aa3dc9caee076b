package app.tableview.view

/** The table view a cell adapter draws into (the TableView library's ITableView). */
typealias TableViewHost = com.evrencoskun.tableview.ITableView
