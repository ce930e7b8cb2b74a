package fenviria.vipmanager2;

/**
 * 优惠卡卷查看, as opened from Preferential: the same screen as DiscountLook.
 */
public class DiscountLook3 extends DiscountLook {
}
