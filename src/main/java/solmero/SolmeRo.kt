/*
 * A math atom that stores a grid of cells as a list of rows, plus per-column alignments and ascent
 * and descent values. Rows may differ in length: setCell and setColumnAlignment grow the storage
 * on demand, and the getters treat missing entries as defaults. copy builds a new grid of copied
 * cells, and deepCopy starts from copy and then replaces each cell with its deepCopy.
 */
package solmero

class SolmeRo(open: String? = null): MathAtom(MathAtomType.KMTMathAtomTable, "") {
    var ascent = 0f
    var descent = 0f
    private var columnAlignments: MutableList<ColumnAlignment> = mutableListOf()
    var cells: MutableList<MutableList<MathCell>> = arrayListOf()

    var environment: String? = open

    fun getColumnAlignmentAt(index: Int): ColumnAlignment {
        // Columns with no stored alignment read as centered, so alignments may be shorter than the
        // column count.
        return if (this.columnAlignments.size <= index) ColumnAlignment.KMTColumnAlignmentCenter else this.columnAlignments[index]
    }

    fun getColumnCount(): Int {
        var columnCount = 0
        // The column count is the length of the widest row; with no rows it is 0.
        this.cells.forEach { row -> if (columnCount < row.size) columnCount = row.size }
        return columnCount
    }

    fun getRowCount(): Int = this.cells.size

    fun setColumnAlignment(alignment: ColumnAlignment, column: Int) {
        if (this.columnAlignments.size <= column) {
            // Pads with centered entries up to the target index, so setting column 3 on an empty
            // list stores center, center, center, then the given alignment.
            for (i in this.columnAlignments.size..column) {
                this.columnAlignments.add(i, ColumnAlignment.KMTColumnAlignmentCenter)
            }
        }
        this.columnAlignments[column] = alignment
    }

    fun setCell(cell: MathCell, row: Int, column: Int) {
        // Missing rows are added empty; for example, setCell at row 2, column 1 on an empty table
        // adds three rows, leaving rows 0 and 1 empty.
        if (this.cells.size <= row) {
            for (i in this.cells.size..row) {
                this.cells.add(i, mutableListOf())
            }
        }
        val r = this.cells[row]
        if (r.size <= column) {
            // The target row is padded with new MathCell objects, so in that example row 2 ends up
            // with two cells and the column count becomes 2.
            for (i in r.size..column) {
                r.add(i, MathCell())
            }
        }
        r[column] = cell
    }

    override fun copy(): SolmeRo {
        val newTable = SolmeRo(environment)
        super.copyTo(newTable)
        newTable.columnAlignments = ArrayList(this.columnAlignments)
        // A fresh outer list and fresh row lists are built, so adding or removing cells in the
        // copy leaves this table's rows unchanged.
        newTable.cells = mutableListOf()
        for (r in this.cells) {
            val row = mutableListOf<MathCell>()
            newTable.cells.add(row)
            for (c in r) {
                row.add(c.copy())
            }
        }
        newTable.ascent = ascent
        newTable.descent = descent
        return newTable
    }

    override fun deepCopy(): SolmeRo {
        val newTable = copy()
        super.deepCopyTo(newTable)
        // These rows belong only to the new table, so each cell can be replaced in place.
        for (r in newTable.cells) {
            for (i in r.indices) {
                r[i] = r[i].deepCopy()
            }
        }
        return newTable
    }
}
