package app.ui

import android.content.Context
import android.widget.ArrayAdapter

/** The options of a dropdown field, one text per row. */
class StringArrayAdapter(context: Context, items: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items)
