/*
 * Test work item for MultiQueue: every instance shares one type string, and execute sleeps for a
 * preset or a random few milliseconds. hashId joins type and id with a tab, so items with equal
 * ids give equal hash ids.
 */
package dalveza.portfolio.util;

class QueueItem extends MultiQueue.QueueItem {

   QueueItem(int id) {
      id_ = id;
   }

   QueueItem(int id, int timeToSleep) {
      id_ = id;
      timeToSleep_ = timeToSleep;
   }

   public int id() {
      return id_;
   }

   @Override
   public String type() {
      return type_;
   }

   @Override
   public void execute() {
      try {
         // Without a positive preset, the random value is cast down to between 0 and 4
         // milliseconds.
         int timeToSleep = timeToSleep_ > 0 ? timeToSleep_ : (int) (Math.random() * 5);
         Thread.sleep(timeToSleep);
      } catch (InterruptedException e) {
      }
   }

   @Override
   public String hashId() {
      return type() + '\t' + id_;
   }

   int id_;

   int timeToSleep_ = 0;

   public final static String type_ = "my item type";
}
