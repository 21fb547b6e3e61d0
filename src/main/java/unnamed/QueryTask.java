/*
 * Runs a three-string query on the helper's store when called, after first making sure the shared
 * core is initialized.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
        public final QueryHelper owner;
        public final String first;
        public final String second;
        public final String third;

        public QueryTask(QueryHelper owner, String first, String second, String third) {
            this.owner = owner;
            this.first = first;
            this.second = second;
            this.third = third;
        }
        @Override
        public final Object call() {
            // Initialization is ensured before getStore() is called, so the query always runs on
            // an initialized core.
            this.owner.core.ensureInitialized();
            return this.owner.core.getStore().query(first, second, third);

        }
    }
