/*
 * Keeps a broad-phase tree of proxies with bounding boxes and turns them into overlapping pairs.
 * createContact and checkContact queue proxies in contacts. updatePairs then queries the tree with
 * each queued proxy and collects hits through the addPair callback into movePairs. It sorts them
 * and passes each distinct pair's user data to a PairCallback once. currentContact is shared
 * between updatePairs and addPair, so addPair pairs hits correctly only during that query. Both
 * buffers start at 16 entries and double when full.
 */
package app.physics.contact;

import java.util.Arrays;

import org.jbox2d.common.Vec2;

import app.physics.callback.ContactListener;
import app.physics.callback.PairCallback;
import app.physics.callback.PairQueryCallback;
import app.physics.callback.ProxyCallback;
import app.physics.geometry.Bounds;
import app.physics.geometry.PairQuery;

public class ContactManager implements ProxyCallback {

    /**
     * Number of filled entries in movePairs during the current updatePairs call.
     */
    private int pairCount;

    private int pairCapacity;

    /**
     * Pair objects are preallocated and overwritten on each update rather than recreated.
     */
    private ProxyIdPair[] movePairs;

    /**
     * Proxies created minus proxies destroyed, independent of how many are queued.
     */
    private int contactCount;

    /** Proxies queued for the next pair update; removed ones leave null slots. */
    private TreeProxy[] contacts;

    private int contactListCapacity;

    private int contactListSize;

    private final ProxyTree broadPhase;

    /**
     * Proxy whose bounds are being queried in updatePairs; addPair pairs each hit with it.
     */
    private TreeProxy currentContact;

    public static final int NULL_PROXY = -1;

    public ContactManager() {
        pairCount = 0;
        pairCapacity = 16;

        movePairs = new ProxyIdPair[pairCapacity];
        for (int i = 0; i < pairCapacity; i++) {
            movePairs[i] = new ProxyIdPair();
        }

        contactCount = 0;
        contactListCapacity = 16;
        contactListSize = 0;
        contacts = new TreeProxy[contactListCapacity];

        broadPhase = new ProxyTree();
        currentContact = null;

    }

    // Broad-phase callback.
    @Override
    public final boolean addPair(TreeProxy obj) {
        // A query with a proxy's own bounds also hits that proxy, and this check keeps it from
        // being paired with itself.
        if (obj == currentContact) {
            return true;
        }

        // Doubling keeps the old pair objects and fills only the new half with fresh ones; for
        // example, a full buffer of 16 becomes 32, with 16 new objects.
        if (pairCount == pairCapacity) {
            ProxyIdPair[] oldBuf = movePairs;
            pairCapacity *= 2;
            movePairs = new ProxyIdPair[pairCapacity];
            for (int i = 0; i < oldBuf.length; i++) {
                movePairs[i] = oldBuf[i];
            }

            for (int i = oldBuf.length; i < pairCapacity; i++) {
                movePairs[i] = new ProxyIdPair();
            }
        }
        int proxyIdA = obj.id;
        int proxyIdB = currentContact.id;

        // Storing the smaller id first makes A-B and B-A the same pair, so after sorting, the
        // duplicates found when both proxies are queued sit side by side.
        if (proxyIdA < proxyIdB) {
            movePairs[pairCount].idA = proxyIdA;
            movePairs[pairCount].idB = proxyIdB;
        } else {
            movePairs[pairCount].idA = proxyIdB;
            movePairs[pairCount].idB = proxyIdA;
        }
        ++pairCount;
        return true;
    }

    public final void addContact(TreeProxy contact) {
        // The new half stays null; contacts is only read up to contactListSize.
        if (contactListSize == contactListCapacity) {
            TreeProxy[] oldBuf = contacts;
            contactListCapacity *= 2;
            contacts = new TreeProxy[contactListCapacity];

            for (int i = 0; i < oldBuf.length; i++) {
                contacts[i] = oldBuf[i];
            }
        }
        contacts[contactListSize++] = contact;
    }

    public final int getProxyCount() {
        return broadPhase.getProxyCount();
    }

    /**
     * Create a contact using the given objects.
     */
    public final TreeProxy createContact(Bounds shapeA, Object userDataA) {
        // A new proxy is queued at once, so the next updatePairs reports what it overlaps.
        TreeProxy obj = broadPhase.createProxy(shapeA, userDataA);
        ++contactCount;

        addContact(obj);
        return obj;
    }

    public final void destroyContact(TreeProxy obj) {
        // Clears the proxy from the queue before the tree destroys it, so updatePairs skips its
        // null slot instead of querying a destroyed proxy.
        removeContact(obj);
        --contactCount;
        broadPhase.destroyProxy(obj);
    }

    public void setContactListener(ContactListener contactListener) {
        broadPhase.setContactListener(contactListener);
    }

    public final int getContactCount() {
        return contactCount;
    }

    // Requeue the proxy when the tree reports that it has to be checked again.
    public final void checkContact(TreeProxy obj, Bounds shapeA, Vec2 vec) {

        boolean overlap = broadPhase.moveProxy(obj, shapeA, vec);

        if (overlap) addContact(obj);
    }

    public final void registerProxy(ProxyCallback proxyCallback, Bounds shapeA) {
        broadPhase.query(proxyCallback, shapeA);
    }

    public final void registerProxyPair(PairQueryCallback pairCallback, PairQuery pair) {
        broadPhase.queryPairs(pairCallback, pair);
    }

    /**
     * Axis-aligned box test in which only a strictly positive gap counts as separation. For
     * example, A's upper x of 2 and B's lower x of 2 give a gap of 0, so boxes touching at an edge
     * still overlap.
     */
    public boolean testOverlap(TreeProxy p1, TreeProxy p2) {
        Bounds shapeA = p1.bounds;
        Bounds shapeB = p2.bounds;

        if (shapeB.lower.x - shapeA.upper.x > 0.0f || shapeB.lower.y - shapeA.upper.y > 0.0f) {
            return false;
        }

        if (shapeA.lower.x - shapeB.upper.x > 0.0f || shapeA.lower.y - shapeB.upper.y > 0.0f) {
            return false;
        }
        return true;
    }

    public final void removeContact(TreeProxy obj) {
        // Remove contact from contact list
        for (int i = 0; i < contactListSize; i++) {
            // Every matching slot is cleared, not only the first, and contactListSize stays the
            // same.
            if (contacts[i] == obj) {
                contacts[i] = null;
            }
        }
    }

    public final void updatePairs(PairCallback callback) {
        // Reset pair buffer
        pairCount = 0;

        // Perform tree queries for all queued proxies.
        for (int i = 0; i < contactListSize; ++i) {
            TreeProxy obj = contacts[i];
            // Set before the null check, so it can hold null after a null slot; it is read only by
            // addPair during the query below.
            currentContact = obj;
            if (obj == null) continue; // removed proxies leave null slots

            Bounds shapeA = currentContact.bounds;
            broadPhase.query(this, shapeA);
        }
        // Empties the queue; a proxy is queried in later updates only if createContact or
        // checkContact queues it again.
        contactListSize = 0;

        // Sort the pair buffer to expose duplicates.
        Arrays.sort(movePairs, 0, pairCount);

        // Send the pairs back to the client.
        int i = 0;
        // Relies on the sort placing equal id pairs next to each other. The outer loop reports one
        // pair and the inner loop skips its copies; for example, (1,2),(1,2),(1,3) reports (1,2)
        // and (1,3).
        while (i < pairCount) {
            ProxyIdPair primaryPair = movePairs[i];
            // User data is looked up by id in the tree, so both proxies must still exist there
            // when pairs are reported.
            Object userDataA = broadPhase.getUserData(primaryPair.idA);
            Object userDataB = broadPhase.getUserData(primaryPair.idB);

            callback.addPair(userDataA, userDataB);
            ++i;

            // Skip any duplicate pairs.
            while (i < pairCount) {
                ProxyIdPair pair = movePairs[i];
                if (pair.idA != primaryPair.idA || pair.idB != primaryPair.idB) {
                    break;
                }
                ++i;
            }
        }
    }

}
