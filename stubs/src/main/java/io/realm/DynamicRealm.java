package io.realm;

/**
 * Stands in for Realm's dynamic (schema-level) handle, given to migrations. A fresh in-memory store
 * never runs a migration; the schema calls keep their descriptions in a {@link RealmSchema}.
 */
public class DynamicRealm extends BaseRealm {

    private final RealmSchema schema = new RealmSchema();

    private DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(configuration);
    }

    @Override
    public RealmSchema getSchema() {
        return schema;
    }
}
