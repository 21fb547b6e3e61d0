/*
 * Base for components owned by an analytics core that must be initialized once before use. The
 * constructor counts each creation on the owner, and initialize counts each completed
 * initialization. Subclasses do their setup in onInitialize. checkInitialized guards methods that
 * need that setup done first, and the getters forward store, settings and workload lookups to the
 * owner.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public abstract class InitializableComponent extends BaseComponent implements TaskExecutor {
   public final AnalyticsCore owner;
   public boolean initialized;

   public InitializableComponent(AnalyticsCore core) {
      super(core.context);
      Preconditions.checkNotNull(core);
      owner = core;
      ++owner.createdCount;
   }

   public Store getStore() {
      return owner.getStore();
   }

   public final void checkInitialized() {
      if(!initialized) {
         throw new IllegalStateException("Not initialized");
      }
   }

   public final void initialize() {
      if(initialized) {
         throw new IllegalStateException("Can\'t initialize twice");
      } else {
         // The flag is set only after onInitialize returns, so if it throws, the component stays
         // uninitialized and initializedCount does not grow.
         this.onInitialize();
         owner.initializedCount++;
         initialized = true;
      }
   }

   public abstract boolean onInitialize();

   public AnalyticsConfig getSettings() {
      return owner.getSettings();
   }

   public EventStore getWorkload() {
      return owner.getWorkload();
   }
}
