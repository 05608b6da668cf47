/*
 * Orders data packages by ascending priority weight, as sortPackages uses it.
 */
package app.util

import app.data.model.DataPackage

object PackageComparator : Comparator<DataPackage> {
    /**
     * A weight of 20 sorts before one of 60.
     */
    override fun compare(o1: DataPackage, o2: DataPackage) = compareValues(o1.getPriorityWeight(), o2.getPriorityWeight())
}
