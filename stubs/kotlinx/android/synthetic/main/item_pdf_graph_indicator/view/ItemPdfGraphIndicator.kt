// Hand-written stand-in for what the removed kotlin-android-extensions plugin generated for
// layout item_pdf_graph_indicator.xml, so that PDFGraphDayView's
// `import kotlinx.android.synthetic.main.item_pdf_graph_indicator.view.*` keeps compiling.
package kotlinx.android.synthetic.main.item_pdf_graph_indicator.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.dordevan.femm.R

val View.rootLayout: View
    get() = findViewById(R.id.rootLayout)

val View.graph_day_indicator: ImageView
    get() = findViewById(R.id.graph_day_indicator)

val View.graph_day_label: TextView
    get() = findViewById(R.id.graph_day_label)

val View.graph_day_cycle_day_simple: TextView
    get() = findViewById(R.id.graph_day_cycle_day_simple)
