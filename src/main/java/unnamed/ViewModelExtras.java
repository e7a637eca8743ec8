/*
 * Returns the owner's own default view-model creation extras when it implements
 * DefaultExtrasOwner, and the empty extras otherwise; a null owner, or null extras from the owner,
 * makes the Intrinsics checks throw.
 */
package unnamed;

public final class ViewModelExtras {

  public static final CreationExtras viewModelExtras(StoreOwner storeOwner) {
    CreationExtras defaultViewModelCreationExtras;
    Intrinsics.checkNotNullParameter(storeOwner, "owner");
    if (storeOwner instanceof DefaultExtrasOwner) {
        defaultViewModelCreationExtras = ((DefaultExtrasOwner) storeOwner).getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "{\n        owner.defaultV\u2026ModelCreationExtras\n    }");
    }else{
        defaultViewModelCreationExtras = CreationExtras.Empty.INSTANCE;
    }
    return defaultViewModelCreationExtras;
  }
}
