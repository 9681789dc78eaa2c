/*
 * Base for collections that expose MutableCollection but reject every mutating call with
 * UnsupportedOperationException, so subclasses supply only size and iterator(). contains scans the
 * iterator, containsAll calls contains for each element, and isEmpty and toString are built on
 * size and iteration.
 */
package app.collections

abstract class ReadOnlyCollection<E>: MutableCollection<E> {
    final override fun add(element: E): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    final override fun addAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    final override fun clear() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Linear scan comparing with ==, so equals decides membership. This stays open so subclasses
     * can override it with a faster lookup.
     */
    override fun contains(element: E): Boolean {
        if (isEmpty()) {
            return false;
        }

        val it = iterator();
        while (it.hasNext()) {
            if (it.next() == element) {
                return true;
            }
        }

        return false;
    }

    final override fun containsAll(elements: Collection<E>): Boolean {
        // An empty argument counts as contained in any collection, even an empty one.
        if (elements.isEmpty()) {
            return true;
        }

        // Because forEach is inline, this return is non-local and exits containsAll at the first
        // missing element.
        elements.forEach { e ->
            if (!contains(e)) {
                return false;
            }
        }

        return true;
    }

    final override fun isEmpty(): Boolean {
        return size == 0;
    }

    final override fun remove(element: E): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    final override fun removeAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    final override fun retainAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    abstract override val size: Int;

    final override fun toString(): String {
        // A limit of -1 means no truncation, so every element is printed.
        return joinToString(
            separator = ", ",
            // Avoids endless recursion when the collection contains itself
            transform = { if (it === this) "(this Collection)" else "$it" },
            prefix = "[",
            postfix = "]",
            limit = -1,
        );
    }
}
