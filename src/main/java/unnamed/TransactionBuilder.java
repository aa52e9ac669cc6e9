package unnamed;

import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * A fragment transaction: the operations are collected and run on commit.
 */
public class TransactionBuilder {
    private final FragmentTransaction transaction;

    TransactionBuilder(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public void add(int containerId, Fragment fragment) {
        transaction.add(containerId, fragment);
    }

    public void show(Fragment fragment) {
        transaction.show(fragment);
    }

    public void remove(Fragment fragment) {
        transaction.remove(fragment);
    }

    public void commit() {
        transaction.commit();
    }
}
