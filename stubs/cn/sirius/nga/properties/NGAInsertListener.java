// Stand-in for the NGA ad SDK.
package cn.sirius.nga.properties;

public interface NGAInsertListener extends NGAdListener {
}
