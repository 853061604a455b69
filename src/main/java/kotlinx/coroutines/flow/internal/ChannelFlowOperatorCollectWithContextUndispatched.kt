package kotlinx.coroutines.flow.internal

import Jb.c_2
import Kb.d_2

// Undispatched collect: hands the collector straight to the operator's upstream flow.
internal suspend fun collectWithContextUndispatched(operator: b_2, collector: c_2) {
     // The cast throws ClassCastException for any operator that is not a d_2.
     return (operator as d_2).n.b(collector)
}
