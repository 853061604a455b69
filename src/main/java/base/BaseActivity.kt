package base

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/** An activity that shows the given layout. */
abstract class BaseActivity(@LayoutRes layoutId: Int) : AppCompatActivity(layoutId)
