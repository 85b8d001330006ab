// Stand-in for the offer-wall SDK (YouMi, repackaged as ddd.eee.fff.os): listener of the
// user's points balance.
package ddd.eee.fff.os;

public interface PointsChangeNotify {
    void onPointBalanceChange(float balance);
}
