package com.app.client.sdk.api.service.model;

import com.app.product.model.BaseFolder;

/**
 * Folder information.
 */
public class FolderInfo extends BaseFolder {
}
