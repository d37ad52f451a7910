// Stand-in for Getui server SDK's IGtAlias (gexin-rp-sdk-base): alias binding and lookup.
package com.gexin.rp.sdk.base;

import com.gexin.rp.sdk.base.impl.Target;

import java.util.List;

public interface IGtAlias {
    IAliasResult bindAlias(String appId, String alias, String cid);
    IAliasResult bindAlias(String appId, List<Target> aliaslist);
    IAliasResult queryClientId(String appId, String alias);
    IAliasResult queryAlias(String appId, String cid);
    IAliasResult unBindAlias(String appId, String alias, String cid);
    IAliasResult unBindAliasAll(String appId, String alias);
}
